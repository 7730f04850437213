import java.util.Comparator;

/** Orders sort records by their first key, then their second. */
public class ItemOrder implements Comparator<CacheItem>
{
  public int compare(CacheItem a, CacheItem b)
  {
    // Integer.compare avoids the overflow that subtracting the keys could hit.
    return a.key1 != b.key1 ? Integer.compare(a.key1, b.key1) : Integer.compare(a.key2, b.key2);
  }
}
