import java.util.HashMap;

/**
 * Settings of the running session, by name.
 */
public class ConfigCache
{
  /**
   * Static HashMap, so get returns null for an unknown name, and null values are allowed.
   */
  public static final HashMap<String, Object> settings = new HashMap<>();
}
