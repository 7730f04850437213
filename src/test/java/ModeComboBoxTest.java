import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ModeComboBoxTest
{
  @Test
  void bothComboBoxesReturnTheirMissingPolicy()
  {
    ModeComboBox mode = new ModeComboBox(new BuildFlags2());
    UnitsComboBox units = new UnitsComboBox(new Project());
    assertEquals(MissingPolicy.NotUsed, mode.getSelectedMode());
    mode.setSelectedIndex(2);
    assertEquals(MissingPolicy.Outside, mode.getSelectedMode());
    units.setSelectedIndex(1);
    assertEquals(MissingPolicy.Inside, units.getSelectedUnit());
  }
}
