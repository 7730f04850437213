import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

/**
 * The levels of the layered model (Settings4), at most 6: per level its depth, its velocity and the
 * offsets [from, to) over which it gives the first arrivals; saved as a text file, a level a line.
 */
public class SettingsTable
{
  public static int mode;

  /** Per level: depth, velocity, from, to. */
  public final ArrayList<double[]> levels = new ArrayList<>();
  public double primaryResult, secondaryResult;
  protected Channel channel;

  public int getCount() { return levels.size(); }

  /**
   * Levels are numbered from 1, so 0 and numbers above the count are inactive.
   */
  public boolean isActive(int level) { return level >= 1 && level <= levels.size(); }

  /** Sets the results to level c's depth and velocity (the same at every x, y); false where there is no level c. */
  public boolean evaluate(int c, double x, double y)
  {
    if (!isActive(c)) return false;
    primaryResult = levels.get(c - 1)[0];
    secondaryResult = levels.get(c - 1)[1];
    return true;
  }

  /**
   * Writes into column ("", name) of each record the level whose offsets hold the record's offset
   * (column ("", "offset")), 0 where none does.
   */
  public void assignGroups(SampleSet set, String name)
  {
    int offset = set.getSchema().indexOf("", "offset"), group = set.getSchema().addColumn("", name, ColumnType.Int);
    for (int i = 0; i < set.size(); i++)
    {
      // Compares absolute offsets, so -300 and 300 fall in the same level.
      double x = Math.abs(set.get(i).getValues().getDouble(offset));
      int level = 0;
      // Counting down lets the lowest-numbered matching level win where ranges overlap. With level
      // 1 at [0, 500) and level 2 at [400, 900), offset 450 gets 1.
      for (int c = levels.size(); c >= 1; c--)
        if (x >= levels.get(c - 1)[2] && x < levels.get(c - 1)[3]) level = c;
      set.get(i).getValues().set(group, level);
    }
  }

  /** Reads the levels; a missing file holds none. */
  public void load(String path) throws IOException
  {
    levels.clear();
    if (!Files.exists(Path.of(path))) return;
    // A non-number throws and keeps the lines read before it. A line with fewer than four numbers
    // is accepted here but fails later when [2] or [3] is read.
    for (String line : Files.readAllLines(Path.of(path)))
      if (!line.isBlank())
        levels.add(java.util.Arrays.stream(line.trim().split("\\s+")).mapToDouble(Double::parseDouble).toArray());
  }

  public void save(String path) throws IOException
  {
    StringBuilder b = new StringBuilder();
    for (double[] l : levels)
      b.append(l[0]).append(' ').append(l[1]).append(' ').append(l[2]).append(' ').append(l[3]).append('\n');
    Files.writeString(Path.of(path), b);
  }

  public void setChannel(Channel c) { channel = c; }
}
