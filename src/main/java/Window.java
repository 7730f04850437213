/** A window of this program that lists ItemViews (not java.awt.Window). */
public class Window
{
}
