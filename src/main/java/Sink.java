/** The values a series hands out, in order (SeriesData.toValueList). */
public class Sink extends java.util.ArrayList<Double>
{
}
