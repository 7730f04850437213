/*
 * addAlignedLabel must place the label at the given column as gridx and span the given width as
 * gridwidth in the panel's layout constraints.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

class FormPanelTest
{
  @Test
  void alignedLabelSpansTheGivenWidth() throws Exception
  {
    FormPanel p = new FormPanel(2);
    JLabel l = p.addAlignedLabel("", 0, 1, 3, SwingConstants.RIGHT);
    assertEquals(3, p.layout.getConstraints(l).gridwidth);
    assertEquals(1, p.layout.getConstraints(l).gridx);
  }
}
