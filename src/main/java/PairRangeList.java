/**
 * Records inclusive int ranges in two parallel fixed-size arrays and answers overlap queries.
 * covers both tests a range and, when nothing overlaps, adds it, so a second identical call
 * returns true.
 */
public class PairRangeList
{
    protected int[] starts;
    protected int[] ends;
    protected int size;
    final ToolBar owner;
    
    protected PairRangeList(final ToolBar owner) {
        this.owner = owner;
        this.starts = new int[120];
        this.ends = new int[120];
        this.size = 0;
    }
    
    public void clear() {
        this.size = 0;
    }
    
    public void add(final int start, final int end) {
        final boolean altFlow = AppFlags.branchFlag;
        if (!altFlow) {
            // Capacity is fixed at 120; adds past that are ignored without error.
            if (this.size >= this.starts.length) {
                return;
            }
            this.starts[this.size] = start;
            this.ends[this.size] = end;
        }
        ++this.size;
    }
    
    public boolean covers(final int start, final int end) {
        final boolean altFlow = AppFlags.branchFlag;
        try {
            for (int i = 0; i < this.size; ++i) {
                if (altFlow) {
                    return (start & 1) != 0;
                }
                // the pair overlaps a stored range
                if (start <= this.ends[i] && end >= this.starts[i]) {
                    return true;
                }
            }
            this.add(start, end);
            return false;
        }
        catch (Exception ex) {
            // A failure is reported and answered as covered, so the range is not recorded.
            ErrorLog.report(ex);
            return true;
        }
    }
}
