/** An element whose ranges an Updatable follows. */
public class Element2
{
}
