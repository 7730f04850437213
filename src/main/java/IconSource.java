/** Where a tab's icon comes from: the path of its bitmap. */
public class IconSource
{
  /**
   * Set once by the constructor and kept as given, null included.
   */
  public final String Bitmap;

  public IconSource(String bitmap)
  {
    Bitmap = bitmap;
  }
}
