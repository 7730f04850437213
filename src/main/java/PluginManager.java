import java.util.ArrayList;

/** The plugins the program has; they are available when there is one at least. */
public class PluginManager
{
  public final ArrayList<Plugin> plugins = new ArrayList<>();

  public boolean isAvailable()
  {
    // True once any plugin is in the public list.
    return !plugins.isEmpty();
  }
}
