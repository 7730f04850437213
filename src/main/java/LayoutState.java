/**
 * Holds a chart's value range, its enabled and selected flags, and its scale and offsets, tied to
 * the ChartModel passed in as owner.
 */
public class LayoutState
{
    public int lowValue, highValue;
    public boolean enabled, selected;

    public double scale, offsetX, offsetY;

    final ChartModel owner;

    protected LayoutState(ChartModel parent)
    {
        this.owner = parent;

        this.lowValue = -9999;
        this.highValue = -9999;

        this.enabled = false;
        this.selected = false;
    }
}
