import javax.swing.JPanel;

/** The scale-adjustment window that the menus open by class name. */
public class ScaleAdjustTask extends JPanel
{
}
