import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SegyExportTaskTest
{
  /**
   * The export reads the records, sums them into grid cells, then opens its two files with the
   * hidden open mode (""), which RandomAccessFile refuses: it reports failure and writes nothing.
   */
  @Test
  void exportGathersTheGridThenStopsAtTheHiddenOpenMode()
  {
    AppContext app = AppContext.getInstance();
    RecordTable t = app.db().getTable();
    t.clear(true);
    int c = t.getColumnIndex("") >= 0 ? t.getColumnIndex("") : t.addColumn("", ColumnType.Int);
    for (int v : new int[] { 3, 4, 4 })
      t.setInt(t.addRow(), c, v);
    Parcel p = new Parcel();
    p.positions.add(new double[] { 0, 0 });
    p.traces.add(new Curve());
    app.getProspectFileManager().parcels.put("attributes", p);
    List<Double> progress = new ArrayList<>();
    ProgressListener listener = new ProgressListener()
    {
      public void setProgress(double percent) { progress.add(percent); }

      public void setMessage(String text) { }
    };
    SegyExportTask task = new SegyExportTask();
    try
    {
      assertFalse(task.matches(listener));
      assertEquals(List.of(0.0), progress);
      task.dirty = true;
      assertFalse(task.matches(listener));
      assertEquals(1, progress.size());
    }
    finally
    {
      app.getProspectFileManager().parcels.clear();
      t.clear(true);
    }
  }
}
