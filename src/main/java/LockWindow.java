/** The lock window that the main menu opens by class name. */
public class LockWindow extends javax.swing.JPanel
{
}
