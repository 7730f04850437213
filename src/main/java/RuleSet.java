/*
 * Keeps a list of Threshold items and answers whether a value falls in any of them. Each add
 * builds one Threshold from two limits. An empty set matches nothing.
 */
import java.util.ArrayList;

public class RuleSet {

    protected ArrayList<Threshold> items = new ArrayList<Threshold>();

    /**
     * Stops at the first Threshold whose contains returns true. An empty list, or any exception
     * thrown while checking, gives false.
     */
    public boolean matchesAny(double v) {
        try {
            for (Threshold r : items)
                if (r.contains(v) == true)
                    return true;
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public int size() {
        return items.size();
    }

    public Threshold get(int index) {
        try {
            return items.get(index);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void clear() {
        items.clear();
    }

    public void add(double min, double max) {
        Threshold r = new Threshold();
        // The upper limit is added before the lower one. How the pair is read depends on
        // Threshold.
        r.addLimit(max);
        r.addLimit(min);
        items.add(r);
    }
}
