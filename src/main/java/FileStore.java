import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The stored jobs: one folder under root and one FileRecord per job, keyed by the folder's path.
 */
public class FileStore
{
  protected static final FileStore instance = new FileStore();

  public File root = new File(System.getProperty("java.io.tmpdir"), "jobs");
  protected final LinkedHashMap<String, FileRecord> records = new LinkedHashMap<>();
  protected final LinkedHashMap<Callback2, String> watchers = new LinkedHashMap<>();
  protected int count = 0;

  public static FileStore getInstance()
  {
    return instance;
  }

  /** Makes a new job folder and gives its path. */
  public synchronized String createUniqueName()
  {
    // The counter keeps two names made in the same millisecond apart; synchronized guards it.
    File dir = new File(root, System.currentTimeMillis() + "_" + (++count));
    dir.mkdirs();
    return dir.getPath();
  }

  /** Tells callback of every change to the jobs whose key starts with prefix. */
  public synchronized void startTask(String prefix, Callback2 callback)
  {
    // Keyed by callback, so registering one again replaces its prefix. An empty prefix matches
    // every key.
    watchers.put(callback, prefix);
  }

  public synchronized ArrayList<String> listAll()
  {
    return new ArrayList<>(records.keySet());
  }

  public synchronized FileRecord getRecord(String key)
  {
    return records.get(key);
  }

  public synchronized void put(String key, FileRecord record)
  {
    record.key = key;
    FileRecord old = records.put(key, record);
    for (Map.Entry<Callback2, String> w : watchers.entrySet())
      if (key.startsWith(w.getValue()))
        SwingUtilities.invokeLater(() -> w.getKey().onTaskChanged(key, old, record));
  }

  /** Drops the jobs and deletes their folders. */
  public void removeFiles(List<String> keys) throws Exception
  {
    for (String key : keys)
    {
      // Only the map is locked, so deleting folders never holds up other store calls.
      synchronized (this)
      {
        records.remove(key);
      }
      File dir = new File(key);
      if (dir.exists())
        try (var paths = Files.walk(dir.toPath()))
        {
          // Reverse order deletes children before their folder. A failed delete throws and leaves
          // later keys untouched, though this key's record is already gone.
          for (var p : paths.sorted(Comparator.reverseOrder()).toList())
            Files.delete(p);
        }
    }
  }
}
