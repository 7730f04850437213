/**
 * The type of a table or sample-set column.
 */
public enum ColumnType
{
  // Short, Int, Float lead in this order: the header-field editors list them so
  Short, Int, Float, Double, Text;

  /**
   * Description is the constant's name, e.g. "Double".
   */
  public final String Description = name();
}
