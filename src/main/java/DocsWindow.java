/** The documents window that the main menu opens by class name. */
public class DocsWindow extends javax.swing.JPanel
{
}
