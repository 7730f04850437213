import java.util.ArrayList;

/**
 * Holds a list of indices together with a size and a counter.
 */
public class IndexBuffer {
    public int size;
    public ArrayList<Integer> values = new ArrayList<Integer>();
    public int count = 0;
    
    public IndexBuffer(int size) {
        this.size = size;
    }
}
