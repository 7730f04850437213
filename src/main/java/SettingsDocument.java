/** A document of the project made of named settings (its properties). */
public class SettingsDocument
{
  /**
   * The reference is final, so the same Attributes object lasts as long as the document.
   */
  public final Attributes properties = new Attributes();
}
