/**
 * Holds hit and total counters plus an index for a ColumnStatsTask; addHit raises only hits.
 */
public class TrendCounter {
    public int hits, total, index;
    final ColumnStatsTask owner;

    public TrendCounter(ColumnStatsTask owner, int index) {
        this.owner = owner;
        this.hits = this.total = 0;
        this.index = index;
    }

    public void addHit() {
        this.hits++;
    }
}
