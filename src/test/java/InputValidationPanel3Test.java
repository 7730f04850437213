/*
 * Drives InputValidationPanel3 through its text field and confirm box, and reads the result from
 * the LayerModel it edits. A valid name is copied into model.label, while an invalid one leaves
 * label empty. apply() sets the filter mode back to Normal.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class InputValidationPanel3Test
{
  @Test
  void checksTheNameAndAsksToConfirmAnExistingColumn()
  {
    LayerModel model = new LayerModel(new AppFlags3());
    model.filterMode = FilterMode.AnisotropicFast;
    InputValidationPanel3 page = new InputValidationPanel3(model);

    page.inputField.setText("ab");       // too short
    assertFalse(page.isInputValid());
    page.inputField.setText("a b-c");    // only letters and digits
    assertFalse(page.isInputValid());
    assertEquals("", model.label);

    // the column prefix is hidden (""): the name is the column
    page.inputField.setText("statics7");
    assertTrue(page.isInputValid());
    assertEquals("statics7", model.label);
    assertFalse(page.confirmBox.isVisible());

    // The main table is shared through AppContext, and adding this column first makes the name
    // collide. The panel then shows the confirm box and refuses the name until the box is clicked.
    AppContext.getInstance().getMainTable().addColumn("F2existing", ColumnType.Double);
    page.inputField.setText("F2existing");
    assertTrue(page.confirmBox.isVisible());
    assertFalse(page.isInputValid());
    assertEquals("", model.label);
    page.confirmBox.doClick();
    assertTrue(page.isInputValid());
    assertEquals("F2existing", model.label);

    page.apply();
    assertEquals(FilterMode.Normal, model.filterMode);
  }
}
