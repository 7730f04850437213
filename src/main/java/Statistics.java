/** The statistics a SeriesData carries; nothing fills them yet. */
public class Statistics
{
}
