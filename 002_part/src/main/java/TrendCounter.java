public class TrendCounter {
    public int count, reserved, index;
    final CacheUsageTask owner;

    public TrendCounter(CacheUsageTask owner, int index) {
        this.owner = owner;
        this.count = this.reserved = 0;
        this.index = index;
    }

    public void increment() {
        this.count++;
    }
}
