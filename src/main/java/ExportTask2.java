import java.io.PrintWriter;

/** Writes the columns of one kind of the main table (with alt, of the auxiliary table) to a text file the user picks, a row a line. */
public class ExportTask2
{
  protected final boolean alt;
  protected final DataKind kind;

  public ExportTask2(boolean alt, DataKind kind)
  {
    this.alt = alt;
    this.kind = kind;
  }

  public void run()
  {
    try
    {
      String fn = FileDialogs.chooseSaveFile("txt");
      // A cancelled dialog returns null and no file is written.
      if (fn == null) return;
      DataTable t = alt ? AppContext.getInstance().getAuxiliaryTable() : AppContext.getInstance().getMainTable();
      try (PrintWriter w = new PrintWriter(fn))
      {
        for (int r = 0; r < t.getRowCount(); r++)
        {
          StringBuilder line = new StringBuilder();
          // Columns are chosen by name prefix, so a kind whose name begins another kind's name
          // also takes that kind's columns.
          for (int c = 0; c < t.getColumnCount(); c++)
            if (t.getColumnName(c).startsWith(kind.name())) line.append(t.getText(r, c)).append(' ');
          // trim drops the trailing space. A row with no matching column gives an empty line.
          w.println(line.toString().trim());
        }
      }
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
    }
  }
}
