/** Points (x, y) by index, as ScatterLayer reads them. */
public interface DataSource
{
  /**
   * Valid indexes for x and y run from 0 to size() - 1.
   */
  int size();

  double x(int i);

  double y(int i);
}
