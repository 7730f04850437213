/** The history window that the main menu opens by class name. */
public class HistoryWindow extends javax.swing.JPanel
{
}
