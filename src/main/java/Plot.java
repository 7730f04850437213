/** The plot that owns Bounds. */
public class Plot
{
}
