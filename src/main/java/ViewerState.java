/** The viewer's rotation and tilt (AppContext's, asked for in degrees in a value dialog). */
public class ViewerState
{
  protected final Dialog2 dialog = new Dialog2(null, "", "", "");
  public boolean accepted;

  public void show()
  {
    AppContext c = AppContext.getInstance();
    // AppContext keeps radians while the dialog shows degrees, so an angle of π/2 appears as 90.0.
    dialog.setText(0, "" + Math.toDegrees(c.getRotateAngle()));
    dialog.setText(1, "" + Math.toDegrees(c.getTiltAngle()));
    dialog.showDialog();
    accepted = dialog.confirmed;
  }

  /**
   * accepted is not checked here; the entered degrees are converted back to radians.
   */
  public void apply()
  {
    AppContext c = AppContext.getInstance();
    c.setRotateAngle(Math.toRadians(dialog.getValue(0, 0, -360, 360)));
    c.setTiltAngle(Math.toRadians(dialog.getValue(1, 45, 0, 90)));
  }
}
