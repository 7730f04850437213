import javax.swing.JDialog;

/** A dialog showing an image (an ImagePanel). */
public class ImageHolder extends JDialog
{
  public final ImagePanel panel = new ImagePanel();

  public ImageHolder()
  {
    add(panel);
    setSize(500, 400);
  }

  /** Shows the picture of type (traces or picks); modal when modal. */
  public ImageHolder(DialogType type, boolean modal)
  {
    // Runs the plain constructor first, so the panel is added and sized before the dialog is
    // shown.
    this();
    setTitle(type.name());
    setModal(modal);
    // When modal, this call blocks until the dialog closes.
    setVisible(true);
  }
}
