/** The view that owns a HistogramPanel and its HistogramData. */
public class HistogramView
{
}
