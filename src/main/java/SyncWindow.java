/** The synchronisation window that the main menu opens by class name. */
public class SyncWindow extends javax.swing.JPanel
{
}
