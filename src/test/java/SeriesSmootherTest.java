import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SeriesSmootherTest
{
  @Test
  void collectTakesTheEnabledRecordsEachWithItsOwnSamplesAndOffset() throws Exception
  {
    SampleSet set = HvaTaskTest.gather();
    set.get(3).enabled = false;
    SeriesSmoother s = new SeriesSmoother();
    // With true, every enabled record is counted. Disabling record 3 must drop it from the count.
    assertEquals(11, s.collect(set, true));
    assertEquals(1, s.getItem(0).valueAt(300), 1e-3);   // offset 0: the pulse at t0
    assertEquals(0, s.getItem(10).valueAt(300), 1e-3);  // offset 1100: the pulse at 626 ms
    assertEquals(1100, s.getItem(10).time);
    // the flag columns' hidden names are "" too, so they are the offset column: only offset 0 is unflagged
    assertEquals(1, s.collect(set, false));
  }

  @Test
  void fillProfileMovesOutEachRecordAndMutesTheStretch()
  {
    SampleSet set = HvaTaskTest.gather();
    float[] velocities = new float[500];
    java.util.Arrays.fill(velocities, 2000);
    // The velocity is 2000 at every one of the 500 samples.
    new SeriesSmoother().fillProfile(set, velocities, 0, 2, 200); // stretch to 300 %: mute below 194 ms at 1100 m
    Canvas3 c = set.get(11).getCanvas();
    // The buffer is sized from the canvas, so this checks that the record keeps 500 samples after
    // the moveout.
    float[] v = new float[c.getLength()];
    c.copyValues(v);
    assertEquals(500, v.length);
    assertEquals(1, v[150], 0.05);   // 300 ms: flat
    assertEquals(0, v[50]);          // 100 ms: muted
    // floor and ceil go to the hidden-named column, the offset's: ceil, where the moveout leaves the trace (1000 ms)
    assertEquals(836, set.get(11).getValues().getDouble(0));
  }
}
