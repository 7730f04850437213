/*
 * Checks that TextList stores values as text, converts them back, grows when set past its end,
 * sorts by text, round-trips through a RandomAccessFile, copies independently, and refuses bad
 * text, an empty name and malformed files.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.RandomAccessFile;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextListTest
{
  @TempDir Path dir;

  @Test
  void storesSortsConvertsAndReadsBackWhatItWrote() throws Exception
  {
    // A list named names with three entries.
    TextList list = new TextList("names", 3);
    list.setString(0, "pear");
    list.setInt(1, 42);
    list.setBoolean(2, true);
    list.setString(4, "apple");
    // The int is kept as text and read back as a long or a double.
    assertEquals(42L, list.getLong(1));
    assertEquals(42.0, list.getDouble(1));
    assertTrue(list.getBoolean(2));
    // An entry never set reads as an empty string.
    assertEquals("", list.getString(3));
    // setting index 4 grew the list to 9 (five past the index); sorting puts the blanks first
    list.sort(0);
    // The nine entries include five blanks, which take indices 0 to 4; then come "42" at 5 and
    // "pear" at 7 in text order.
    assertEquals("", list.getString(4));
    assertEquals("42", list.getString(5));
    assertEquals("pear", list.getString(7));

    String path = dir.resolve("list.bin").toString();
    try (RandomAccessFile f = new RandomAccessFile(path, "rw")) { list.write(f); }
    TextList back = new TextList();
    try (RandomAccessFile f = new RandomAccessFile(path, "r")) { back.read(f); }
    assertEquals("names", back.getName());
    // The read-back list keeps the name and all nine entries.
    for (int i = 0; i < 9; i++) assertEquals(list.getString(i), back.getString(i));

    RecordList copy = list.copy();
    list.setString(7, "plum");
    // Changing the original after copy() leaves the copy's entry unchanged.
    assertEquals("pear", copy.getString(7));
  }

  @Test
  void badTextAndBadFilesAreRefused() throws Exception
  {
    TextList list = new TextList("t", 1);
    list.setString(0, "abc");
    // Unparsable text gives −9999 from getDouble, while getInt throws instead.
    assertEquals(-9999, list.getDouble(0));
    assertThrows(NumberFormatException.class, () -> list.getInt(0));
    assertThrows(Exception.class, () -> new TextList(""));
    String path = dir.resolve("bad.bin").toString();
    // A file holding only two ints fails to read.
    try (RandomAccessFile f = new RandomAccessFile(path, "rw")) { f.writeInt(1); f.writeInt(1000); }
    try (RandomAccessFile f = new RandomAccessFile(path, "r")) { assertThrows(Exception.class, () -> list.read(f)); }
    // A different pair of leading ints is refused as well.
    try (RandomAccessFile f = new RandomAccessFile(path, "rw")) { f.writeInt(92876464); f.writeInt(999); }
    try (RandomAccessFile f = new RandomAccessFile(path, "r")) { assertThrows(Exception.class, () -> list.read(f)); }
  }
}
