import java.util.ArrayList;

/**
 * Cuts parts out of a Document. A range runs from an item starting with the low marker
 * through the next item starting with the high marker.
 */
public class DocumentUtil
{
  /** The items from start on, at most count of them. */
  public static Document subset(Document source, int start, int count)
  {
    Document part = new Document();
    // start must not exceed size() and count must not be negative, or subList throws. A count
    // running past the end is clipped to size().
    part.addAll(source.subList(start, Math.min(source.size(), start + count)));
    return part;
  }

  /** The positions of the items that start a range closed further on. */
  public static ArrayList<Integer> findRangeStarts(Document source, String low, String high)
  {
    ArrayList<Integer> starts = new ArrayList<Integer>();
    // A low-marker item with no later high marker is left out, so extractRange finds a high marker
    // for every position returned.
    for (int i = 0; i < source.size(); i++)
      if (source.get(i).startsWith(low) && end(source, high, i) >= 0) starts.add(i);
    return starts;
  }

  /** The range that starts at pos, through its high marker (to the end when it has none). */
  public static Document extractRange(Document source, String low, String high, int pos)
  {
    int end = end(source, high, pos);
    // With no high marker the count runs to size(), which keeps the rest of the document.
    return subset(source, pos, (end < 0 ? source.size() : end + 1) - pos);
  }

  protected static int end(Document source, String high, int pos)
  {
    // The search begins after pos, so an item starting with both markers does not close its own
    // range.
    for (int i = pos + 1; i < source.size(); i++)
      if (source.get(i).startsWith(high)) return i;
    return -1;
  }
}
