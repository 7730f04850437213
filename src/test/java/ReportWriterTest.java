/*
 * Drives ReportWriter one row at a time over three-row Double tables, writing into a StringWriter.
 * The first test expects each row's line to come out as just a line separator. The second test
 * runs in footer mode with an index table and checks which columns the writer caches. It also
 * checks that an index table lacking the needed column makes writeRow throw.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class ReportWriterTest
{
  /**
   * Builds a table with the given Double columns and three rows whose cells are left at their
   * defaults.
   */
  static RecordTable table(String... columns)
  {
    RecordTable t = new RecordTable();
    for (String c : columns) t.addColumn(c, ColumnType.Double);
    for (int i = 0; i < 3; i++) t.addRow();
    return t;
  }

  /** The line formats are hidden strings (""): each row's line comes out empty, one per row. */
  @Test
  void writesOneLinePerRow() throws Exception
  {
    RecordTable t = table("amp");
    StringWriter out = new StringWriter();
    BufferedWriter bw = new BufferedWriter(out);
    ReportWriter w = new ReportWriter(new Sheet(), t, bw, "amp", true, true, false);
    assertEquals(0, w.columnIndex);
    w.table = t;
    for (int r = 0; r < 3; r++)
    {
      t.setDouble(r, 0, r + 0.5);
      w.row = r;
      w.writeRow();
    }
    // flushRow and then bw.flush must both run before out is read, since BufferedWriter holds its
    // text until flushed.
    w.flushRow();
    bw.flush();
    assertEquals(String.join("", java.util.Collections.nCopies(3, System.lineSeparator())), out.toString());
  }

  @Test
  void footerReadsTheIndexTableAndRethrowsWhenAColumnIsMissing() throws Exception
  {
    RecordTable t = table("amp", "");
    RecordTable index = table("");
    StringWriter out = new StringWriter();
    ReportWriter w = new ReportWriter(new Sheet(), t, new BufferedWriter(out), "amp", false, false, true);
    w.table = t;
    w.indexMath = index;
    w.position = 2;
    w.writeRow();
    // Column 0 is the only column of the index table; in t, "amp" is column 0 and the empty-named
    // column is 1.
    assertEquals(0, w.cachedColumn);
    assertEquals(1, w.cachedTableColumn);

    ReportWriter lost = new ReportWriter(new Sheet(), t, new BufferedWriter(out), "amp", false, false, true);
    lost.table = t;
    lost.indexMath = table("other");
    assertThrows(IndexOutOfBoundsException.class, lost::writeRow);
  }
}
