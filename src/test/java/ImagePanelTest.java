/*
 * Tests ImagePanel loading and centred drawing, and two image transferables. The first test writes
 * a solid red 20 by 10 PNG, loads it and paints it at 100 by 50 through HistogramPanelTest.paint.
 * It then loads a missing file, which leaves no image. The second test checks which data flavors
 * each transferable supports and when getTransferData refuses.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImagePanelTest
{
  @TempDir
  Path dir;

  @Test
  void showsAnImageFromAFileCentred() throws Exception
  {
    BufferedImage src = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics g = src.getGraphics();
    g.setColor(Color.RED);
    g.fillRect(0, 0, 20, 10);
    File f = dir.resolve("a.png").toFile();
    ImageIO.write(src, "png", f);
    ImagePanel p = new ImagePanel();
    p.loadImage(f.getPath());
    BufferedImage img = HistogramPanelTest.paint(p, 100, 50);
    // Centred in 100 by 50, the image spans x 40..59 and y 20..29. So (40, 20) is its top-left
    // pixel and (30, 20) shows the pale yellow background.
    assertEquals(Color.RED.getRGB(), img.getRGB(40, 20));
    assertEquals(new Color(255, 255, 200).getRGB(), img.getRGB(30, 20));
    p.loadImage(dir.resolve("none.png").toString());
    assertNull(p.image);
  }

  @Test
  void transferablesGiveOnlyTheirImage() throws Exception
  {
    ImageTransferable t = new ImageTransferable(null, null);
    assertTrue(t.isDataFlavorSupported(DataFlavor.imageFlavor));
    assertFalse(t.isDataFlavorSupported(DataFlavor.stringFlavor));
    assertThrows(UnsupportedFlavorException.class, () -> t.getTransferData(DataFlavor.imageFlavor)); // no image
    ImageTransferable2 t2 = new ImageTransferable2(null, new BufferedImage(1, 1, 1));
    assertThrows(UnsupportedFlavorException.class, () -> t2.getTransferData(DataFlavor.stringFlavor));
    assertNotNull(t2.getTransferData(DataFlavor.imageFlavor));
  }
}
