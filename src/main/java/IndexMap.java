import java.util.HashMap;

/**
 * A map from an int key to an int (a row number): containsKey, put(key, value), get.
 */
public class IndexMap extends HashMap<Integer, Integer>
{
}
