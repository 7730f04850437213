/** The statistics panel that the main menu shows on the desktop. */
public class StatsPanel2 extends javax.swing.JPanel
{
}
