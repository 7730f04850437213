import javax.swing.JPanel;

/** The panel of a ProgressDialog; it tells its FrameListener when a frame is added to it or removed. */
public class ContentPanel extends JPanel
{
  protected final FrameListener listener;
  protected final boolean previewOnly;

  /**
   * The preview flag and the listener are fixed for the panel's lifetime.
   */
  public ContentPanel(boolean previewOnly, FrameListener listener, boolean start)
  {
    this.previewOnly = previewOnly;
    this.listener = listener;
  }
}
