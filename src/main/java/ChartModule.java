import javax.swing.JPanel;

/** The chart module window that the Extras menu opens. */
public class ChartModule extends JPanel
{
}
