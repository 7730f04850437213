/** The statistics window that the main menu opens by class name. */
public class StatsWindow extends javax.swing.JPanel
{
}
