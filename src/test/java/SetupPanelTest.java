/*
 * Puts a SetupPanel in a frame and fires clicks on its labels: the help label with no help file
 * leaves the window up, the save label writes the settings to the XML path and disposes the
 * window, and a path in a missing directory keeps the window open.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.nio.file.Path;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SetupPanelTest
{
  /**
   * Calls each registered mouse listener directly with a single-click event, so no real mouse
   * input is needed.
   */
  static void click(java.awt.Component c)
  {
    for (java.awt.event.MouseListener l : c.getMouseListeners())
      l.mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
  }

  @Test
  void saveLabelWritesTheSettingsAndClosesTheWindow(@TempDir Path dir) throws Exception
  {
    String path = dir.resolve("setup.xml").toString();
    SetupPanel p = new SetupPanel(path, dir.resolve("missing.html").toString());
    p.settings.put("gain", 3);
    JFrame f = new JFrame();
    f.add(p);
    f.pack();
    f.setVisible(true);
    click(p.helpLabel); // no help file: the error is logged, the window stays
    assertTrue(f.isDisplayable());
    click(p.saveLabel);
    assertFalse(f.isDisplayable());
    Attributes read = new Attributes();
    read.load(path);
    assertEquals(3, read.getInt("gain", 0));
  }

  @Test
  void anUnwritablePathKeepsTheWindowOpen(@TempDir Path dir)
  {
    SetupPanel p = new SetupPanel(dir.resolve("no/such/dir.xml").toString(), "");
    JFrame f = new JFrame();
    try {
      f.add(p);
      f.pack();
      click(p.saveLabel);
      assertTrue(f.isDisplayable());
    } finally {
      f.dispose();
    }
  }
}
