import java.nio.ByteBuffer;

/**
 * One record of ExternalIndexSorter's sort buffer: its two keys, its record number and
 * its text (at most maxLength characters), written as one fixed-size sort record.
 */
public class CacheItem
{
  protected final int maxLength;
  protected int key1, key2, position;
  protected String text = "";

  public CacheItem(int maxLength) { this.maxLength = maxLength; }

  public void set(int key1, int key2, int position, String text)
  {
    this.key1 = key1;
    this.key2 = key2;
    this.position = position;
    // Longer text is cut so the record keeps a fixed size.
    this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
  }

  /** Writes key1, key2, the record number and the text length at offset, the text's chars from offset + 40. */
  public void writeTo(ByteBuffer buffer, int offset)
  {
    buffer.putInt(offset, key1);
    buffer.putInt(offset + 4, key2);
    buffer.putInt(offset + 8, position);
    buffer.putInt(offset + 12, text.length());
    // Unused char slots are padded with 0, so a record spans 40 + 2 × maxLength bytes; maxLength
    // 20 gives 80.
    for (int i = 0; i < maxLength; i++)
      buffer.putChar(offset + 40 + 2 * i, i < text.length() ? text.charAt(i) : 0);
  }
}
