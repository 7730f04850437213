/**
 * Loads a layer (Document2) of its model: for each Category, the bounds of the values in the
 * layer's column of the main and auxiliary tables.
 */
public class DocumentLoader
{
  protected Document2 document;

  public DocumentLoader(Document2 document)
  {
    this.document = document;
  }

  public void load()
  {
    try
    {
      AppFlags3 m = document.getModel();
      for (Category c : Category.values())
      {
        BoundsSink b = document.getProperty(c).getBounds();
        // Cleared for each category, so the bounds span only the current values.
        b.clear();
        // Both tables widen the same sink. A failure stops the remaining categories.
        for (DataTable t : new DataTable[] { m.getPrimaryTable(), m.getSecondaryTable() })
          t.findRange(m.getColumnName(document.getIndex(), c), b);
      }
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
    }
  }
}
