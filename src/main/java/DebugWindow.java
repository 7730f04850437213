/** The debug window that the main menu opens by class name. */
public class DebugWindow extends javax.swing.JPanel
{
}
