import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A map to values of T from one, two or three int keys, kept in the order put:
 * put(value, keys...), get(keys...), contains(keys...).
 */
public class IndexMap2<T>
{
  protected final LinkedHashMap<List<Integer>, T> map = new LinkedHashMap<List<Integer>, T>();

  /**
   * Boxed into a List so keys compare by content, not array identity. (1) and (1, 0) are distinct
   * keys.
   */
  protected static List<Integer> key(int[] keys) { return Arrays.stream(keys).boxed().toList(); }

  /**
   * Putting an existing key replaces its value but keeps its first place in the order.
   */
  public void put(T value, int... keys) { map.put(key(keys), value); }

  public T get(int... keys) { return map.get(key(keys)); }

  public boolean contains(int... keys) { return map.containsKey(key(keys)); }

  public int size() { return map.size(); }

  public Collection<T> values() { return map.values(); }

  public void clear() { map.clear(); }
}
