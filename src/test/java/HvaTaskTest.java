import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class HvaTaskTest
{
  static final ProgressListener QUIET = new ProgressListener()
  {
    public void setProgress(double percent) { }

    public void setMessage(String text) { }
  };

  /** A gather of 12 traces at offsets 0..1100 m, 2 ms samples to 1 s, a pulse on the moveout of t0 300 ms at 2000 m/s. */
  static SampleSet gather()
  {
    SampleSet set = new SampleSet();
    // The returned column index is where each trace's offset is stored.
    int offset = set.getSchema().addColumn("", "", ColumnType.Double); // the hidden column names are all ""
    for (int k = 0; k < 12; k++)
    {
      Record r = set.addRecord();
      // The moveout is in ms: sqrt(300² + (x / 2000 m/s * 1000)²). For x = 1100 that is sqrt(90000
      // + 302500), about 626.5 ms.
      double x = 100 * k, tn = Math.sqrt(300 * 300 + Math.pow(1000 * x / 2000, 2));
      float[] v = new float[501];
      // Sample i lies at 2 * i ms, and the pulse is a Gaussian of width 6 ms centred on the
      // moveout time.
      for (int i = 0; i < v.length; i++) v[i] = (float) Math.exp(-Math.pow((2 * i - tn) / 6, 2));
      r.getCanvas().setValues(v, v.length);
      r.getCanvas().setStep(2);
      r.getValues().set(offset, x);
    }
    return set;
  }

  static int argmax(float[] v)
  {
    int best = 0;
    for (int i = 1; i < v.length; i++) if (v[i] > v[best]) best = i;
    return best;
  }

  @Test
  void buildsTheSemblanceProfileAndTheHvaGridFromTraces()
  {
    Projector p = new Projector();
    p.cellX = 25;
    p.cellY = 20; // profile times 0, 20 .. 980 ms
    // The profile has 50 columns at 20 ms steps and 3 rows, one per gather.
    Buffer profile = new Buffer(p, 3, 50);
    List<SampleSet> gathers = new ArrayList<>(List.of(gather(), gather(), gather()));
    HvaTask task = new HvaTask();
    task.source = new TraceSource(gathers, profile);
    task.transformer = new Document3(Mode.Interactive);
    task.ok = true;
    // These are the times, in ms, for each gather's row. Only 300 ms meets the event.
    task.offsets = new double[] { 300, 300, 600 };
    List<Object> events = new ArrayList<>();
    // The bus is shared, so the listener records every event type fired during the run.
    EventBus.getInstance().addListener((type, source) -> events.add(type));
    assertTrue(task.run(QUIET));
    TraceSource s = task.source;
    assertSame(task.getHva(), s.hva);
    assertEquals(3, s.hva.length);
    // Each row axis value is the gather index times cellX: 0, 25, 50.
    assertArrayEquals(new double[] { 0, 25, 50 }, s.hvaRowAxis);
    assertEquals(2000, s.hvaColumnAxis[argmax(s.hva[0])]); // the velocity of the event
    assertEquals(1, s.hva[0][argmax(s.hva[0])], 0.05);
    assertTrue(s.hva[2][argmax(s.hva[2])] < 0.1);         // no event at 600 ms: one trace at most
    float[] row = profile.getValues()[1];
    // Column 15 is at 15 * 20 = 300 ms.
    assertEquals(1, row[15], 0.05);                         // 300 ms
    assertTrue(row[5] < 0.2 && row[40] < 0.2);              // 100 and 800 ms: the event crosses a trace or two at most
    assertTrue(events.containsAll(List.of(EventType.ProfileSemblanceRecomputed, EventType.HvaComputed)));
  }

  @Test
  void anErrorFailsTheTaskWithItsMessage()
  {
    HvaTask task = new HvaTask();
    task.source = new TraceSource(new ArrayList<>(List.of(gather())), new Buffer(new Projector(), 1, 1));
    task.transformer = null;
    assertFalse(task.run(QUIET));
    // A failed run leaves the task selected and puts the error message in its description.
    assertTrue(task.selected);
    assertTrue(task.description.contains("transformer"));
  }
}
