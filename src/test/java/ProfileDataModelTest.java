/*
 * Tests ProfileDataModel. Its constructor reads a settings file named after the profile from the
 * program's data directory, loadEntries builds one entry per CDP from a table, and loadSegments
 * splits rows into segments at flagged rows. The table helper builds a single-column table from
 * the given values.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ProfileDataModel's column names (hidden) are all "": every field reads the table's column "". */
class ProfileDataModelTest
{
  @TempDir
  Path dir;

  static DataTable table(double... values)
  {
    DataTable t = new DataTable2();
    t.addColumn("", ColumnType.Int);
    for (double v : values) t.setDouble(t.addRow(), 0, v);
    return t;
  }

  @Test
  void readsEntriesByCdp() throws Exception
  {
    // dataDirectory is shared program state, so it is restored in the finally block even when the
    // constructor throws.
    String old = AppContext.getInstance().dataDirectory;
    AppContext.getInstance().dataDirectory = dir.toString();
    Files.writeString(dir.resolve("line1"), "<settings a=\"5\"/>");
    ProfileDataModel p;
    try
    {
      p = new ProfileDataModel("line1");
    }
    finally
    {
      AppContext.getInstance().dataDirectory = old;
    }
    assertTrue(p.initialized);
    assertEquals(5, p.settings.getInt("a", 0));
    // The values 12, 10, 14 and 10 give a key range of 10..14 and entries for 10, 12 and 14.
    assertTrue(p.loadEntries(table(12, 10, 14, 10)));
    assertEquals(10, p.minKey);
    assertEquals(14, p.maxKey);
    // one entry per CDP, in CDP order, the gap at 13 skipped; a repeated CDP keeps its last row
    assertEquals(3, p.entries.size());
    // Row 3 is the later of the two rows holding 10.
    assertEquals(3, p.entries.get(0).row);
    assertEquals(14, p.entries.get(2).sourceX);
    DataTable other = new DataTable2();
    other.addColumn("cdp", ColumnType.Int);
    other.addRow();
    // A one-row table that lacks the column loadEntries reads makes it return false.
    assertFalse(p.loadEntries(other));
  }

  @Test
  void segmentsStartAtFlaggedRows() throws Exception
  {
    // No file named "none" exists, so the model is not initialized, yet loadSegments still works.
    ProfileDataModel p = new ProfileDataModel("none");
    assertFalse(p.initialized);
    // In 0, 2, 0, 0, 3 the non-zero rows 1 and 4 start the segments. The first segment covers rows
    // 1 to 3, so it holds three points of two numbers each, and its cdp is 2; the second segment's
    // level is 3.
    assertTrue(p.loadSegments(table(0, 2, 0, 0, 3)));
    assertEquals(2, p.segments.size());
    assertEquals(3, p.segments.get(0).points.size() / 2);
    assertEquals(2, p.segments.get(0).cdp);
    assertEquals(3, p.segments.get(1).level);
  }
}
