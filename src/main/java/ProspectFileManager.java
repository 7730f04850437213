import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The prospect's attribute files (parcels), by name.
 */
public class ProspectFileManager
{
  protected final LinkedHashMap<String, Parcel> parcels = new LinkedHashMap<>();

  /** The names of the prospect's attribute files: the SEG-Y files of the project's folder, read afresh. */
  public ArrayList<String> getNames() throws Exception
  {
    // Cleared first so that files gone from the folder drop out.
    parcels.clear();
    AppContext context = AppContext.getInstance();
    for (String name : context.getFiles())
    {
      String path = FileUtils.combinePath(context.getDataDirectory(), name);
      FrameState file = new FrameState();
      // Files shorter than 3600 bytes, the SEG-Y text plus binary header, are not loaded and stay
      // invalid.
      if (FileUtils.isFile(path) && new java.io.File(path).length() >= 3600) file.load(path);
      if (file.isValid()) parcels.put(name, new Parcel().read(file));
    }
    // LinkedHashMap keeps the folder's order in the returned names.
    return new ArrayList<>(parcels.keySet());
  }

  public Parcel getParcel(String name) { return parcels.get(name); }
}
