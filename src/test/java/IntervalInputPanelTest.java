/*
 * Tests IntervalInputPanel's round trip through an Attributes section and its change notices.
 * load() fills the fields from the section, and reset() clears them and writes the empty text
 * back. An action on a field saves its text and fires one change. setRange() shows its values
 * without firing, while a click on the check box fires.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class IntervalInputPanelTest
{
  // held here: a ChangeNotifier keeps its listeners weakly
  final ArrayList<Object> changes = new ArrayList<>();
  final ConfigStore store = (source, data) -> changes.add(source);

  // The keys and defaults are hidden strings (empty), so the check box and both fields share the key "".
  @Test
  void loadsResetsAndSavesThroughAttributesAndFiresAChange()
  {
    IntervalInputPanel panel = new IntervalInputPanel("Interval", "Use");
    Attributes config = new Attributes();
    config.section("time").put("", "7.5");
    panel.getModel().addListener(store);

    // The stored 7.5 fills both fields, yet the check box stays unchecked.
    panel.load(config, "time");
    assertEquals("7.5", panel.minField.getText());
    assertEquals(7.5, panel.getMaxValue());
    assertFalse(panel.isChecked());

    panel.reset();
    assertEquals("", panel.maxField.getText());
    assertEquals("", config.section("time").get("", "x"));

    panel.maxField.setText("9");
    panel.maxField.postActionEvent();
    assertEquals("9", config.section("time").get("", "x"));
    // Only the field action counted: load and reset fired no change.
    assertEquals(1, changes.size());
    assertSame(panel, changes.get(0));
  }

  @Test
  void rangeShowsItsValuesWithoutFiringAndBadTextReadsAsZero()
  {
    IntervalInputPanel panel = new IntervalInputPanel("Interval", "Use");
    panel.getModel().addListener(store);

    panel.setRange(1.25, 3.5);
    assertTrue(panel.isChecked());
    assertEquals(1.25, panel.getMinValue());
    assertEquals(3.5, panel.getMaxValue());
    assertTrue(changes.isEmpty());

    panel.minField.setText("abc");
    assertEquals(0.0, panel.getMinValue());
    panel.checkBox.doClick();
    assertEquals(1, changes.size());
  }
}
