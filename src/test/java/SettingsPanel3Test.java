/*
 * Checks that SettingsPanel3 sorts a SampleSet's records by the headers bound on its shot and
 * receiver panels, that loadParams fills its name fields, that an edit in a name field reaches the
 * dispatcher's listeners with the page as source, and that applyFilter colours a header absent
 * from a schema red.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class SettingsPanel3Test
{
  // held here: a ChangeNotifier keeps its listeners weakly
  final ArrayList<Object> changes = new ArrayList<>();
  final ConfigStore store = (source, data) -> changes.add(source);

  /**
   * Builds a set with two Int columns, shot then rcv, in the given group, so they are columns 0
   * and 1, with one record per row.
   */
  SampleSet set(String group, double[][] rows)
  {
    SampleSet s = new SampleSet();
    int a = s.getSchema().addColumn(group, "shot", ColumnType.Int), b = s.getSchema().addColumn(group, "rcv", ColumnType.Int);
    for (double[] r : rows)
    {
      Cell c = s.addRecord().getValues();
      c.set(a, r[0]);
      c.set(b, r[1]);
    }
    return s;
  }

  @Test
  void sortsTheSetByTheChosenHeaders()
  {
    SettingsPanel3 page = new SettingsPanel3();
    SampleSet s = set("trace", new double[][] { { 3, 1 }, { 1, 2 }, { 2, 0 } });
    page.shotPanel.set("shot", "trace");
    page.writeOutput(s);
    assertEquals(1, s.get(0).getValues().getInt(0));
    assertEquals(3, s.get(2).getValues().getInt(0));

    // the type names are hidden (""): an empty group counts as one, and the receiver header sorts second
    s = set("", new double[][] { { 1, 2 }, { 1, 1 }, { 0, 5 } });
    page.shotPanel.set("shot", "");
    page.receiverPanel.set("rcv", "");
    page.writeOutput(s);
    // With both headers bound the rows sort as (0,5), (1,1), (1,2): the two records tied on shot 1
    // are ordered by rcv.
    assertEquals(5, s.get(0).getValues().getInt(1));
    assertEquals(1, s.get(1).getValues().getInt(1));
    assertEquals(2, s.get(2).getValues().getInt(1));
  }

  @Test
  void loadsItsFieldsAndPassesOnEachEdit()
  {
    SettingsPanel3 page = new SettingsPanel3();
    page.getDispatcher().addListener(store);
    Attributes a = new Attributes();
    a.section("").put("Name", "cdp");
    page.loadParams(a);
    // the binding keys are hidden too, so all three panels share one name
    assertEquals("cdp", page.getOutputName());
    assertEquals("cdp", page.shotPanel.getNameText());

    page.setOutputPaths("out", "/tmp/out.sgy");
    assertFalse(page.isShotSelected());
    page.shotPanel.nameField.postActionEvent();
    assertSame(page, changes.get(changes.size() - 1));

    page.shotPanel.set("nothere", "trace");
    page.applyFilter(new SampleSet().getSchema());
    // The empty schema has no column named nothere, so the shot field is turned red.
    assertEquals(java.awt.Color.red, page.shotPanel.nameField.getForeground());
  }
}
