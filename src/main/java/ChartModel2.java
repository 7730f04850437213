/** The chart model that owns DataSeries (value ranges with their sample numbers). */
public class ChartModel2
{
}
