/**
 * Writes into column (group, column) of each record of a set the value of the same column in the
 * row of the main table that the record's id maps to (AppContext.primaryIndex); the
 * SecondaryCorrector does so from the auxiliary table.
 */
public class PrimaryCorrector
{
  protected static final PrimaryCorrector instance = new PrimaryCorrector();
  public String group = "", column = "";

  public static PrimaryCorrector getInstance() { return instance; }

  protected DataTable table() { return AppContext.getInstance().getMainTable(); }

  protected IndexMap index() { return AppContext.getInstance().primaryIndex(); }

  public void apply(SampleSet set)
  {
    // Adds the target column to the set's schema on every call. The source column is looked up by
    // the same name in the main table.
    int to = set.getSchema().addColumn(group, column, ColumnType.Float), from = table().getColumnIndex(column);
    for (int i = 0; i < set.size(); i++)
    {
      // Records whose id has no row in the index keep their current value.
      Integer row = index().get(set.get(i).id);
      if (row != null) set.get(i).getValues().set(to, table().getDouble(row, from));
    }
  }
}
