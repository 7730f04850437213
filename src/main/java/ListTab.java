/** The rows of an item's table, read from the project store (schema: the item's category). */
public class ListTab extends ScrollTable
{
  public DataTable table;

  public ListTab(ProjectStore store, String title, Category2 category)
  {
    try {
      // On failure the error is logged and table stays null, so the grid keeps its default model.
      table = store.openTable(category.name(), title, Options2.defaultMode);
      getTable().setModel(new TableModelAdapter(table));
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }
}
