/** The preview window that the main menu opens by class name. */
public class PreviewWindow extends javax.swing.JPanel
{
}
