/*
 * Holds a first/last/step triple and a growing list of ints that starts with one initial value;
 * addValue appends in call order.
 */
import java.util.ArrayList;

public class ValueSeries
{
    final MetricTab owner;
    public ArrayList<Integer> values;
    public int last;
    public int first;
    public int step;
    
    public ValueSeries(final MetricTab owner, final int first, final int last, final int step, final int initialValue) {
        this.owner = owner;
        this.values = new ArrayList<Integer>();
        this.first = first;
        this.last = last;
        this.step = step;
        // Index 0 holds the initial value, so the list is never empty.
        this.values.add(initialValue);
    }
    
    public void addValue(final int value) {
        this.values.add(value);
    }
}
