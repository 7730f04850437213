/*
 * Checks that OptionRow adds three components to its holder panel and reports a check-box click to
 * its ConfigStore with the row itself as the source. It also checks that the row reads its text
 * field as a count clamped at zero.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class OptionRowTest
{
  // held here: a ChangeNotifier keeps its listeners weakly
  final ArrayList<Object> changes = new ArrayList<>();
  final ConfigStore store = (source, data) -> changes.add(source);

  @Test
  void rowTellsItsStoreAndReadsAClampedCount()
  {
    BasePanel holder = new BasePanel(2);
    OptionRow row = new OptionRow(new ParentPanel(), holder, 0, "Rows", store);

    assertEquals(3, holder.getComponentCount());
    row.checkBox.doClick();
    assertTrue(row.isChecked());
    assertEquals(1, changes.size());
    assertSame(row, changes.get(0));

    row.textField.setText("250");
    assertEquals(250, row.getValue());
    // A negative number reads as 0. Text that is not a number also reads as 0 and is rewritten as
    // "0" in the field.
    row.textField.setText("-5");
    assertEquals(0, row.getValue());
    row.textField.setText("x");
    assertEquals(0, row.getValue());
    assertEquals("0", row.textField.getText());
  }
}
