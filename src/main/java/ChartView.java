/** The chart view that owns a GridInfo. */
public class ChartView
{
}
