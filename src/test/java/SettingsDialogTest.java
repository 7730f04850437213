import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class SettingsDialogTest
{
  @Test
  void showsTheViewSettingsAndKeepsTheEditedOnes()
  {
    // The context is shared by all tests, so enabled is restored in finally.
    AppContext c = AppContext.getInstance();
    c.setSnap(true);
    c.setSnapX(10);
    c.setSnapY(250);
    c.setRotateAngle(Math.PI / 6);
    SettingsDialog d = new SettingsDialog();
    try
    {
      assertTrue(d.snapCheck.isSelected());
      assertEquals("10.0", d.xField.getText());
      assertEquals("250.0", d.yField.getText());
      // PI/6 is shown as 30 degrees. The text is compared as a number, because the converted
      // double may carry rounding.
      assertEquals(30.0, Double.parseDouble(d.rotateField.getText()), 1e-9);
      assertNotNull(d.canvas);
      // the hidden BorderLayout constraint of the content pane is refused: the dialog stops
      // building there, so it neither shows nor gets its OK button
      assertFalse(d.isVisible());
      assertNull(d.okButton);

      // The dialog leaves okButton null, so the event needs a button to use as its source.
      d.okButton = new JButton();
      d.enableCheck.setSelected(false);
      d.rotateCheck.setSelected(true);
      d.xField.setText("20");
      d.yField.setText("50");
      d.rotateField.setText("-90");
      d.tiltField.setText("oops");
      d.actionPerformed(new ActionEvent(d.okButton, 0, ""));
      assertFalse(c.isEnabled());
      assertTrue(c.isRotate());
      assertEquals(20, c.getSnapX());
      // Y of 50 is below x + 100 = 120, so it is raised to 120.
      assertEquals(120, c.getSnapY()); // at least x + 100
      // The -90 degrees in the field is stored as -PI/2 radians.
      assertEquals(-Math.PI / 2, c.getRotateAngle(), 1e-9);
      assertEquals(Math.PI / 4, c.getTiltAngle(), 1e-9); // a bad value gives the default 45 degrees
      assertEquals("45.0", d.tiltField.getText());

      // the preview draws the view as now set: grey once disabled
      BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
      d.canvas.setSize(200, 200);
      d.canvas.paint(img.getGraphics());
      // Only the centre pixel is checked.
      assertEquals(Color.gray.getRGB(), img.getRGB(100, 100));
    }
    finally
    {
      // The dialog is disposed even when an assertion fails, so no window outlives the test.
      d.dispose();
      c.setEnabled(true);
    }
  }
}
