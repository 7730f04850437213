import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Static helpers on file paths (FileUtil is this class too).
 */
public class FileUtils
{
  /** True when the path names an existing file or folder. */
  public static boolean exists(String path) { return path != null && new File(path).exists(); }

  public static boolean isFile(String path) { return path != null && new File(path).isFile(); }

  public static String combinePath(String folder, String name) { return new File(folder, name).getPath(); }

  /** Makes the folders a file at path needs. */
  public static void preparePath(String path)
  {
    // Made absolute first, so a bare file name still has its working folder as parent.
    File dir = new File(path).getAbsoluteFile().getParentFile();
    if (dir != null) dir.mkdirs();
  }

  /** Deletes the file; true when it is gone. */
  public static boolean delete(String path) { return !exists(path) || new File(path).delete(); }

  /** The path ending in the extension (given with or without its dot), added when it lacks it. */
  public static String withExtension(String path, String ext)
  {
    // No extension leaves the path as it is. Matching ignores case: "a.TXT" with "txt" stays
    // "a.TXT".
    if (ext == null || ext.isEmpty()) return path;
    String e = ext.startsWith(".") ? ext : "." + ext;
    return path.toLowerCase().endsWith(e.toLowerCase()) ? path : path + e;
  }

  /** Seconds as h:mm:ss. */
  public static String formatDuration(int seconds)
  {
    // 3725 gives "1:02:05". Hours don't wrap, so 90000 gives "25:00:00".
    return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
  }

  /** Writes n, then the first n values. */
  public static void writeFloats(RandomAccessFile file, float[] values, int n) throws IOException
  {
    // Four bytes a value, big-endian like writeInt. An n larger than values throws.
    ByteBuffer b = ByteBuffer.allocate(4 * n);
    b.asFloatBuffer().put(values, 0, n);
    file.writeInt(n);
    file.write(b.array());
  }

  /** Reads the values writeFloats wrote. */
  public static float[] readFloats(RandomAccessFile file) throws IOException
  {
    // The stored count sizes the array; readFully throws at end of file when fewer bytes follow.
    float[] values = new float[file.readInt()];
    ByteBuffer b = ByteBuffer.allocate(4 * values.length);
    file.readFully(b.array());
    b.asFloatBuffer().get(values);
    return values;
  }

  /** Makes the folder name in parent (and any missing parents); its path. */
  public static String createDirectory(String parent, String name)
  {
    File dir = new File(parent, name);
    dir.mkdirs();
    return dir.getPath();
  }

  /** The command line of template (a format with one %s) for path, in quotes if quote. */
  public static String formatCommand(String template, String path, boolean quote) { return String.format(template, quote ? '"' + path + '"' : path); }

  /** True when command names a program to run. */
  public static boolean isCommand(String command) { return !command.trim().isEmpty(); }

  /** The names (full paths if full) of the folders in folder. */
  public static java.util.ArrayList<String> listDirectories(String folder, boolean full)
  {
    java.util.ArrayList<String> dirs = new java.util.ArrayList<>();
    // listFiles gives null for a missing or unreadable folder, and the list is then empty.
    File[] files = new File(folder).listFiles(File::isDirectory);
    if (files != null)
      for (File f : files) dirs.add(full ? f.getPath() : f.getName());
    return dirs;
  }

  /** Copies the file or folder name (with all it holds) from folder from into folder to. */
  public static void copy(String from, String to, String name) throws IOException
  {
    java.nio.file.Path src = new File(from, name).toPath(), dst = new File(to, name).toPath();
    try (java.util.stream.Stream<java.nio.file.Path> paths = java.nio.file.Files.walk(src))
    {
      // Files.walk gives the start before its contents, so each folder is made before what it
      // holds. When src is a file, it is copied straight to dst.
      for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) paths::iterator)
      {
        java.nio.file.Path target = dst.resolve(src.relativize(p).toString());
        if (java.nio.file.Files.isDirectory(p)) java.nio.file.Files.createDirectories(target);
        else
        {
          // Needed when a single file is copied into a folder that doesn't exist yet.
          java.nio.file.Files.createDirectories(target.getParent());
          java.nio.file.Files.copy(p, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  public static void copyFile(String from, String to) throws IOException
  {
    java.nio.file.Files.copy(new File(from).toPath(), new File(to).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
  }
}
