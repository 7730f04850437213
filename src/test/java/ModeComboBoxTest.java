import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ModeComboBoxTest
{
  // The three item texts are hidden strings (all empty, so equal): any pick selects the first item.
  @Test
  void bothComboBoxesReturnTheirMissingPolicy()
  {
    ModeComboBox mode = new ModeComboBox(new BuildFlags2());
    UnitsComboBox units = new UnitsComboBox(new Project());
    assertEquals(3, mode.getItemCount());
    assertEquals(3, units.getItemCount());
    assertEquals(MissingPolicy.NotUsed, mode.getSelectedMode());
    mode.setSelectedIndex(2);
    units.setSelectedIndex(1);
    assertEquals(MissingPolicy.NotUsed, mode.getSelectedMode());
    assertEquals(MissingPolicy.NotUsed, units.getSelectedUnit());
  }
}
