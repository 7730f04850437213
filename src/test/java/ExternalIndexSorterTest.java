/*
 * ExternalIndexSorter builds an index over the shared database record table by sorting its rows by
 * keys in fixed-size runs, each run written out to its own chunk file. The sorter helper refills
 * that table with two key columns. It then sets the sorter's working fields directly: the chunk
 * prefix, the record sizes, a read buffer of runSize records, and one CacheItem per record. Both
 * tests expect writing a run to fail, leaving no runs recorded and no index file on disk.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExternalIndexSorterTest
{
  @TempDir
  Path dir;

  static final ProgressListener quiet = new ProgressListener()
  {
    public void setProgress(double percent) { }

    public void setMessage(String text) { }
  };

  /** A sorter over a records' table of keys k1, k2, with sort runs of runSize records. */
  static ExternalIndexSorter sorter(Path dir, int runSize, int[][] keys)
  {
    RecordTable t = AppContext.getInstance().db().getTable();
    t.clear(true);
    // Key columns left by an earlier call are reused, so each is added only once to the shared
    // table.
    int c1 = t.getColumnIndex("k1") >= 0 ? t.getColumnIndex("k1") : t.addColumn("k1", ColumnType.Int);
    int c2 = t.getColumnIndex("k2") >= 0 ? t.getColumnIndex("k2") : t.addColumn("k2", ColumnType.Int);
    for (int[] k : keys)
    {
      int r = t.addRow();
      t.setInt(r, c1, k[0]);
      t.setInt(r, c2, k[1]);
    }
    ExternalIndexSorter s = new ExternalIndexSorter("k1", "k2");
    s.chunkPrefix = dir.toString();
    s.maxRecordSize = 4;
    // Each record occupies 48 bytes of the read buffer. The check below reads the first three ints
    // of each record at offsets that are multiples of 48.
    s.recordBytes = 48;
    s.readBuffer = ByteBuffer.allocate(runSize * s.recordBytes);
    for (int i = 0; i < runSize; i++) s.buffers.add(new CacheItem(s.maxRecordSize));
    return s;
  }

  @Test
  void aRunThatCannotBeWrittenStopsTheRuns() throws Exception
  {
    int[][] keys = { { 5, 1 }, { 2, 9 }, { 2, 3 }, { 7, 0 }, { 9, 9 }, { 1, 4 }, { 9, 2 } };
    ExternalIndexSorter s = sorter(dir, 4, keys);
    // the first run is sorted in the shared buffer, then writing it stops at the hidden file mode
    assertThrows(IllegalArgumentException.class, () -> s.buildInitialRuns(quiet));
    assertTrue(s.runs.isEmpty());
    int[][] run = new int[4][];
    for (int i = 0; i < 4; i++)
      run[i] = new int[] { s.readBuffer.getInt(48 * i), s.readBuffer.getInt(48 * i + 4), s.readBuffer.getInt(48 * i + 8) };
    // The first run covers rows 0 to 3, sorted by k1 then k2. The third int is the original row:
    // (2,3) is row 2, (2,9) row 1, (5,1) row 0 and (7,0) row 3.
    assertArrayEquals(new int[][] { { 2, 3, 2 }, { 2, 9, 1 }, { 5, 1, 0 }, { 7, 0, 3 } }, run);
  }

  @Test
  void aWholeSortStopsAtTheHiddenFileMode() throws Exception
  {
    sorter(dir, 1, new int[][] { { 1, 1 } });
    String data = AppContext.getInstance().dataDirectory;
    // run places its files under the data directory, so that directory is pointed at the temporary
    // folder and restored in finally.
    AppContext.getInstance().dataDirectory = dir.toString();
    ExternalIndexSorter s = new ExternalIndexSorter("k1", null);
    try { assertFalse(s.run(quiet)); }
    finally { AppContext.getInstance().dataDirectory = data; }
    assertTrue(s.runs.isEmpty());
    assertFalse(new File(s.indexPath).isFile());
  }
}
