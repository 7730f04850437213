/** The feedback window that the main menu opens by class name. */
public class FeedbackWindow extends javax.swing.JPanel
{
}
