/*
 * Reads and writes string settings in the user-level java.util.prefs node for this class's
 * package, so values persist across runs.
 */
import java.util.prefs.Preferences;

/**
 * The user's stored settings, kept between runs.
 */
public class PreferenceStore
{
  protected static final Preferences prefs = Preferences.userNodeForPackage(PreferenceStore.class);

  public static String get(String key, String def) { return prefs.get(key, def); }

  public static void put(String key, String value) { prefs.put(key, value); }
}
