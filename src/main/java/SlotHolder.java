/**
 * Holds four integer slots that start at -9999 and a reference to a host; construction flips a
 * shared toggle whenever the dispatch mode is nonzero.
 */
public class SlotHolder
{
    public int               primary = -9999;
    public int               secondary = -9999;
    public int               tertiary = -9999;
    public int               quaternary = -9999;
    
    final Host2           owner;
    
    protected SlotHolder(final Host2 inputHost)
    {
        int dispatchMode = DispatchConfig.mode;
        this.owner = inputHost;
        if (dispatchMode != 0)
            DispatchState.toggled = !DispatchState.toggled;
    }
    
}
