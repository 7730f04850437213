/** The chart window that owns a LayoutState. */
public class ChartModel extends javax.swing.JPanel
{
}
