/**
 * Settings kept with a store: the store's uri and path, the settings file's path and its values.
 */
public class AppSettings
{
  public String storeUri, storePath, dataPath;
  public Attributes settings = new Attributes();
  /**
   * False until something sets it.
   */
  public boolean initialized;
}
