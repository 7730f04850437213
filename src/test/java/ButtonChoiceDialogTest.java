/*
 * Checks that the dialog builds one button per choice label, and that clicking a button stores its
 * index in selectedIndex, replacing the earlier pick.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ButtonChoiceDialogTest
{
  @Test
  void returnsTheButtonPressed()
  {
    ButtonChoiceDialog d = new ButtonChoiceDialog(Orientation.Horizontal, null, "Pick", "Keep", "Replace", "Cancel");
    assertEquals(3, d.buttonBar.getComponentCount());
    d.buttons.get(2).doClick();
    assertEquals(2, d.selectedIndex);
    d.buttons.get(1).doClick();
    assertEquals(1, d.selectedIndex);
    d.dispose();
  }
}
