/** A grid form: a FormPanel. */
public class BasePanel extends FormPanel
{
  public BasePanel(int margin)
  {
    super(margin);
  }

  public BasePanel(int margin, String title)
  {
    super(margin, title);
  }
}
