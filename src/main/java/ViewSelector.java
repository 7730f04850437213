/** The view and mode MainMenu3's View item picks; nothing in the first commit reads the choice. */
public class ViewSelector
{
  protected static final ViewSelector instance = new ViewSelector();
  public int view, mode;

  public static ViewSelector getInstance() { return instance; }

  /**
   * Both values are replaced together, and the single shared instance means every caller sees the
   * latest choice.
   */
  public void select(int view, int mode)
  {
    this.view = view;
    this.mode = mode;
  }
}
