import java.util.ArrayList;

public class ValueSeries
{
    final MetricTab owner;
    public ArrayList<Integer> values;
    public int last;
    public int first;
    public int step;
    
    public ValueSeries(final MetricTab owner, final int n, final int n2, final int n3, final int n4) {
        this.owner = owner;
        this.values = new ArrayList<Integer>();
        this.first = n;
        this.last = n2;
        this.step = n3;
        this.values.add(n4);
    }
    
    public void addValue(final int n) {
        this.values.add(n);
    }
}
