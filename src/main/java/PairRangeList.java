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
    
    public void add(final int n, final int n2) {
        final boolean altFlow = AppFlags.branchFlag;
        if (!altFlow) {
            if (this.size >= this.starts.length) {
                return;
            }
            this.starts[this.size] = n;
            this.ends[this.size] = n2;
        }
        ++this.size;
    }
    
    public boolean covers(final int n, final int n2) {
        final boolean altFlow = AppFlags.branchFlag;
        try {
            for (int i = 0; i < this.size; ++i) {
                if (altFlow) {
                    return (n & 1) != 0;
                }
                // the pair overlaps a stored range
                if (n <= this.ends[i] && n2 >= this.starts[i]) {
                    return true;
                }
            }
            this.add(n, n2);
            return false;
        }
        catch (Exception ex) {
            ErrorLog.report(ex);
            return true;
        }
    }
}
