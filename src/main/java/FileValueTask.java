import java.nio.file.Files;
import java.nio.file.Paths;

/** Sets value into every row of each column of the records' table that the file names, one name a line. */
public class FileValueTask extends SerializableItem
{
  public String fileName;
  public double value;

  @Override
  protected void notifyChanged() {}

  @Override
  public boolean run(ProgressListener listener)
  {
    try
    {
      RecordTable t = AppContext.getInstance().db().getTable();
      // Names are trimmed; lines naming no column are skipped.
      for (String name : Files.readAllLines(Paths.get(fileName)))
        if (t.hasColumn(name.trim())) t.fillColumn(t.getColumnIndex(name.trim()), value);
      // One flush after all columns are filled.
      t.flush();
      return true;
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
      // On failure the message becomes the description and the item is selected.
      description = e.getMessage();
      selected = true;
      return false;
    }
  }
}
