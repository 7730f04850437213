import javax.swing.JPanel;

/**
 * The main window's content panel.
 */
public class ExitTarget extends JPanel
{
}
