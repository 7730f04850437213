/*
 * Builds Swing icons: load wraps an image file path, and each colour method draws a new 12-by-12
 * flag picture through flag.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/** Loads the icons; the flag icons are drawn in their colour. */
public class ImageLoader
{
  public static ImageIcon load(String path)
  {
    return new ImageIcon(path);
  }

  public static ImageIcon redIcon() { return flag(Color.red); }

  public static ImageIcon greenIcon() { return flag(Color.green); }

  public static ImageIcon yellowIcon() { return flag(Color.yellow); }

  public static ImageIcon blueIcon() { return flag(Color.blue); }

  protected static ImageIcon flag(Color c)
  {
    // ARGB, so the pixels left unpainted around the flag stay transparent.
    BufferedImage im = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = im.createGraphics();
    g.setColor(c);
    g.fillRect(2, 1, 9, 6);
    g.setColor(Color.black);
    g.drawLine(1, 0, 1, 11);
    // Releases the graphics context before the image is wrapped.
    g.dispose();
    return new ImageIcon(im);
  }
}
