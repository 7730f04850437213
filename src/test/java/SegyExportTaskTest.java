import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SegyExportTaskTest
{
  /**
   * The database menu's export item, with a SEG-Y attribute file in the project's folder: the
   * export takes it as the prospect's attribute file, sums the records into grid cells in slices
   * of 10000 rows, then opens its two files with the hidden open mode (""), which
   * RandomAccessFile refuses: it fails and writes nothing.
   */
  @Test
  void exportReadsTheAttributeFileGathersTheGridThenStopsAtTheHiddenOpenMode(@TempDir Path dir) throws Exception
  {
    // One trace: the 3600-byte file header, a 240-byte trace header and two IEEE samples.
    ByteBuffer segy = ByteBuffer.allocate(3600 + 240 + 8);
    segy.putShort(3216, (short) 4000).putShort(3220, (short) 2).putShort(3224, (short) 5);
    // Trace-header bytes 180 and 184 hold 10 and 20. The samples 1.5 and 2.5 sit at 3840 and 3844.
    segy.putInt(3600 + 180, 10).putInt(3600 + 184, 20).putFloat(3840, 1.5f).putFloat(3844, 2.5f);
    Files.write(dir.resolve("attributes.sgy"), segy.array());
    AppContext app = AppContext.getInstance();
    app.dataDirectory = dir.toString();
    RecordTable t = app.db().getTable();
    int c = t.addColumn("", ColumnType.Int);
    // 10001 rows is one row past a full slice, so a second slice starting at row 10000 is needed.
    for (int r = 0; r < 10001; r++)
      t.setInt(t.addRow(), c, r % 3);
    DatabaseMenu menu = new DatabaseMenu(new JMenuBar());
    SwingUtilities.invokeAndWait(menu.segyExportItem::doClick);
    SerializableItem task = app.getRegistry().getItem(app.getRegistry().getCount() - 1);
    // Polls for up to 10 s for the failure.
    for (int i = 0; i < 200 && task.status != Status.Failed; i++) Thread.sleep(50);
    assertEquals(Status.Failed, task.status);
    // it gathered the whole table: its last slice starts at row 10000
    assertEquals(100.0 * 10000 / 10001, task.progress, 1e-9);
    assertEquals(List.of("attributes.sgy"), app.getProspectFileManager().getNames());
    Parcel p = app.getProspectFileManager().getParcel("attributes.sgy");
    p.configure(0, 4, 2);
    // The attribute file's two samples come back unchanged.
    assertArrayEquals(new float[] { 1.5f, 2.5f }, p.interpolateAt(0, 0));
  }
}
