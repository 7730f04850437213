import java.awt.Font;

/** Fonts shared by the charts. */
public class Fonts
{
  /**
   * Shared, so reassigning it changes the font for every later reader.
   */
  public static Font labelFont = new Font(Font.SANS_SERIF, Font.PLAIN, 10);
}
