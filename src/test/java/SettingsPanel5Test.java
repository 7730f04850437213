/*
 * Sets each field of a SettingsPanel5 over a SettingsSource, applies them and checks the stored
 * values: out-of-range numbers are clamped, a period that is no number becomes 1, and a statics
 * name with a space and punctuation fails isInputValid.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsPanel5Test
{
  @TempDir
  Path dir;

  @Test
  void appliesItsValuesAndValidatesTheStaticsName()
  {
    // AppContext is one shared instance, so its data directory is pointed into this test's
    // temporary folder.
    AppContext.getInstance().dataDirectory = dir.resolve("open").toString();
    SettingsSource s = new SettingsSource();
    SettingsPanel5 page = new SettingsPanel5(s);
    page.staticsPanel.setValue("line_4");
    page.dataPanel.field.setText("picks");
    page.periodPanel.field.setText("x");  // no number: 1
    page.valueField.setText("500");       // above 200: lowered
    page.limitField.setText("-3");        // below 0: raised
    page.saveCheckBox.setSelected(true);
    page.choiceBox.setSelectedIndex(2);
    assertTrue(page.isInputValid());
    page.apply();
    assertEquals("line_4", s.staticsValue);
    assertEquals("picks", s.dataValue);
    assertEquals(1, s.periodValue);
    assertEquals(200f, s.fieldValue);
    assertEquals(0, s.limitValue);
    assertTrue(s.saveSelected);
    // the six method names are hidden (all ""): picking any selects the first, method 1
    assertEquals(1, s.choiceIndex);

    page.staticsPanel.setValue("bad name!");
    assertFalse(page.isInputValid());
  }
}
