/*
 * Draws one table as a polyline on the chart's first pass only. It joins rows that have values in
 * both the first column and column valueSource. It widens the chart's x and y bounds to the ranges
 * of those two columns.
 */
import java.awt.Color;

/** One test's table as a curve in its colour: the values of column valueSource against the first column. */
public class PanelModel implements Layer
{
  public boolean visible;
  public Color color = Color.BLACK;
  public int interpolator, valueSource;
  protected DataTable table;
  protected String testType, name;

  public void setTable(DataTable table) { this.table = table; }

  public void setTestType(String testType) { this.testType = testType; }

  public void setName(String name) { this.name = name; }

  @Override
  public boolean isIndexHidden(int id) { return !visible; }

  @Override
  public int getPriority(int id) { return 0; }

  @Override
  public void draw(ChartRenderer r, int id)
  {
    // A valueSource past the table's last column draws nothing instead of failing.
    if (r.pass != 0 || !visible || valueSource >= table.getColumnCount()) return;
    r.graphics.setColor(color);
    int last = -1;
    for (int i = 0; i < table.getRowCount(); i++)
      if (table.hasValue(i, 0) && table.hasValue(i, valueSource))
      {
        // Rows missing either value are skipped without breaking the line; with rows 0, 2 and 3
        // complete, the segments run 0 to 2 and 2 to 3.
        if (last >= 0) r.drawSegment(table.getDouble(last, 0), table.getDouble(last, valueSource), table.getDouble(i, 0), table.getDouble(i, valueSource));
        last = i;
      }
  }

  @Override
  public void extendRange(BoundsSink x, BoundsSink y, int id)
  {
    if (valueSource >= table.getColumnCount()) return;
    table.findRange(table.getColumnName(0), x);
    table.findRange(table.getColumnName(valueSource), y);
  }

  @Override
  public void collectRange(BoundsSink values, int id) { }
}
