/** The licence view (it shows; it checks and grants nothing) window that the main menu opens by class name. */
public class LicenseViewWindow extends javax.swing.JPanel
{
}
