/*
 * Lays out a 200 by 100 ScrollPanel over a Document3 and paints its model into an image, then
 * checks the scroll bar. With 40 stages the bar is enabled, its maximum and visible amount match
 * the model, and moving it moves the view. With one stage the bar is disabled, and setting a value
 * leaves the position at 0.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ScrollPanelTest
{
  static void paint(ScrollPanel p)
  {
    p.setSize(200, 100);
    p.doLayout();
    BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
    p.model.paint(img.getGraphics());
  }

  @Test
  void barFollowsTheRowsAndMovesTheView()
  {
    Document3 doc = new Document3(Mode.Interactive);
    for (int i = 0; i < 40; i++)
      doc.addStage(new PreStage());
    ScrollPanel p = new ScrollPanel(doc);
    paint(p);
    assertEquals(40, p.model.max);
    // Only part of the 40 rows fits in 100 pixels, so the extent lies strictly between 0 and 40.
    assertTrue(p.model.extent > 0 && p.model.extent < 40);
    assertTrue(p.scrollBar.isEnabled());
    assertEquals(40, p.scrollBar.getMaximum());
    assertEquals(p.model.extent, p.scrollBar.getVisibleAmount());
    p.scrollBar.setValue(7);
    assertEquals(7, p.model.position);
  }

  @Test
  void fewRowsDisableTheBarAndIgnoreIt()
  {
    Document3 doc = new Document3(Mode.Interactive);
    doc.addStage(new MainStage());
    ScrollPanel p = new ScrollPanel(doc);
    paint(p);
    assertEquals(1, p.model.max);
    assertFalse(p.scrollBar.isEnabled());
    p.scrollBar.setValue(5);
    assertEquals(0, p.model.position);
  }
}
