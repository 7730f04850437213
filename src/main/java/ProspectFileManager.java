import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The prospect's attribute files (parcels), by name.
 */
public class ProspectFileManager
{
  protected final LinkedHashMap<String, Parcel> parcels = new LinkedHashMap<>();

  public ArrayList<String> getNames() { return new ArrayList<>(parcels.keySet()); }

  public Parcel getParcel(String name) { return parcels.get(name); }
}
