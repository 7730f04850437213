import java.awt.Toolkit;

import javax.swing.JDialog;

/** A dialog showing an image (an ImagePanel) that can be copied to the clipboard. */
public class ImageHolder extends JDialog
{
  public final ImagePanel panel = new ImagePanel();

  public ImageHolder()
  {
    add(panel);
    setSize(500, 400);
  }

  public void copyImage()
  {
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new ImageTransferable(this, panel.image), null);
  }
}
