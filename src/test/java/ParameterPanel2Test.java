/*
 * Checks ParameterPanel2, a panel that edits a first and last value for a header chosen by name
 * and group. It saves the edited values into an Attributes under the key names passed to its
 * constructor and tells its ConfigStore. applyRange then deselects the records whose header value
 * falls outside the saved range. samples builds five selected records whose offsets are 0, 10, 20,
 * 30 and 40.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class ParameterPanel2Test
{
  // held here: a ChangeNotifier keeps its listeners weakly
  final ArrayList<Object> changes = new ArrayList<>();
  final ConfigStore store = (source, data) -> changes.add(source);

  // A set of 5 records whose header "geo/offset" holds 0, 10 .. 40, all selected.
  static SampleSet samples()
  {
    SampleSet ss = new SampleSet();
    int col = ss.getSchema().addColumn("geo", "offset", ColumnType.Int);
    for (int i = 0; i < 5; i++)
    {
      Record r = ss.addRecord();
      r.getValues().set(col, i * 10);
      r.selected = true;
    }
    return ss;
  }

  @Test
  void savesTheRangeFiresAndDeselectsRecordsOutsideIt()
  {
    Attributes d = new Attributes();
    d.put("hdrName", "offset");
    d.put("hdrGroup", "geo");
    ParameterPanel2 p = new ParameterPanel2("Range", 2, d, store, "hdrName", "hdrGroup", "Name", "Group",
        "byIndex", "first", "last", "use");
    assertTrue(p.radioFirst.isSelected());

    p.firstField.setText("10");
    p.secondField.setText("25");
    // Clicking the enable box saves both fields under "first" and "last" and fires exactly one
    // change.
    p.enableCheckBox.doClick();
    assertEquals(1, changes.size());
    assertEquals(10, d.get("first", 0));
    assertEquals(25, d.get("last", 0));

    SampleSet ss = samples();
    // With the range 10..25, only the records holding 10 and 20 stay selected, and 0, 30 and 40
    // are deselected.
    p.applyRange(ss);
    boolean[] kept = new boolean[5];
    for (int i = 0; i < 5; i++) kept[i] = ss.get(i).selected;
    assertArrayEquals(new boolean[] { false, true, true, false, false }, kept);
  }

  @Test
  void leavesRecordsAloneWhenOffOrTheHeaderIsMissing()
  {
    Attributes d = new Attributes();
    d.put("use", true);
    ParameterPanel2 p = new ParameterPanel2("Range", 2, d, (s, x) -> { }, "hdrName", "hdrGroup", "Name", "Group",
        "byIndex", "first", "last", "use");
    SampleSet ss = samples();
    // The first call has "use" on but no header keys, and the second has the header keys but "use"
    // off. Neither call changes the selection.
    p.applyRange(ss);
    d.put("use", false);
    d.put("hdrName", "offset");
    d.put("hdrGroup", "geo");
    p.applyRange(ss);
    for (int i = 0; i < 5; i++) assertTrue(ss.get(i).selected);
  }
}
