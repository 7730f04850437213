/*
 * The column-entry editors copy a ColumnEntry into Swing fields with loadEntry and write the
 * fields back with saveEntry. EntryEditor shows the byte position one higher than it is stored and
 * clamps it when saving. It stores unparsable offset text as 0 and maps combo indexes to the type
 * and option. ScalarEditor keeps the CoordScalar option. SettingsPanel loads an entry from its
 * SettingsSource on reset, binds its editors to it, and writes edits back on apply.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EntryEditorTest
{
  @Test
  void loadsAndSavesAnEntryAndClampsTheBytePosition()
  {
    ColumnEntry e = new ColumnEntry(ColumnType.Float, 72, Option.ElevationScalar, -5);
    EntryEditor ed = new EntryEditor(null);
    ed.loadEntry(e);
    // The stored position 72 is shown as 73, one higher than stored.
    assertEquals("73", ed.widthField.getText());
    assertEquals("-5", ed.offsetField.getText());
    assertEquals("Float", ed.typeCombo.getSelectedItem());
    assertEquals(0, ed.scalarCombo.getSelectedIndex());

    ed.widthField.setText("300");
    ed.offsetField.setText("x");
    ed.typeCombo.setSelectedIndex(0);
    ed.scalarCombo.setSelectedIndex(1);
    ed.saveEntry();
    // The text 300 means position 299, which is held at 236. The field is then rewritten as 237 to
    // show the clamped value.
    assertEquals(236, e.width);
    assertEquals("237", ed.widthField.getText());
    // "x" does not parse as a number, so the offset is saved as 0.
    assertEquals(0, e.offset);
    assertEquals(ColumnType.Short, e.type);
    assertEquals(Option.FactorDivide, e.option);

    ed.widthField.setText("0");
    ed.saveEntry();
    // The text "0" would mean position -1, which is held at 0.
    assertEquals(0, e.width);
  }

  @Test
  void scalarEditorKeepsTheCoordinateScalar()
  {
    ColumnEntry e = new ColumnEntry(ColumnType.Int, 0, Option.CoordScalar, 10);
    ScalarEditor ed = new ScalarEditor(null);
    ed.loadEntry(e);
    assertEquals("1", ed.indexField.getText());
    assertEquals("Int", ed.typeCombo.getSelectedItem());
    ed.valueField.setText("20000000");
    ed.saveEntry();
    assertEquals(Option.CoordScalar, e.option);
    // The test expects 20000000 to be stored as an offset of 10000000 while the option stays
    // CoordScalar.
    assertEquals(10000000, e.offset);

    ed.loadEntry(new ColumnEntry(ColumnType.Int, 0, Option.None, 1));
    // An entry with Option.None loads with the scalar combo at index 1.
    assertEquals(1, ed.scalarCombo.getSelectedIndex());
  }

  /** The entry keys are hidden strings (""): every editor of the panel edits the one entry. */
  @Test
  void settingsPanelLoadsAndAppliesTheFormatsMapping()
  {
    SettingsSource src = new SettingsSource();
    SettingsPanel p = new SettingsPanel("fmt", src);
    p.reset();
    ColumnEntry e = src.columnSet.getEntry("fmt", "");
    assertSame(e, p.limitField.current);
    assertSame(e, p.thirdItem.current);
    // The display shows stored width plus one, so the entry's width at this point is 1.
    assertEquals("2", p.thirdItem.widthField.getText());

    p.thirdItem.widthField.setText("189");
    p.thirdItem.fifthInput.setSelected(false);
    p.thirdItem.sixthInput.setText("2.5");
    p.apply();
    // 189 is saved as 188, which undoes the plus-one display.
    assertEquals(188, e.width);
    assertFalse(e.enabled);
    assertEquals(2.5, e.scale);
  }
}
