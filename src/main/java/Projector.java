/**
 * Model (map) coordinates to grid cells and back to chart coordinates:
 * cell (i, j) lies at origin + (i * cellX, j * cellY).
 */
public class Projector
{
  public double originX, originY, cellX = 1, cellY = 1;
  public int gridX, gridY;

  /** Puts the cell nearest (x, y) into gridX, gridY. */
  public void toGrid(double x, double y)
  {
    // Rounds to the nearest cell: origin 0, cell 2, x = 3 gives 1.5, so gridX = 2.
    gridX = (int) Math.round((x - originX) / cellX);
    gridY = (int) Math.round((y - originY) / cellY);
  }

  /** Sets the cell size; update then puts the origin on a cell corner of it. */
  public void setScale(double x, double y)
  {
    cellX = x;
    cellY = y;
  }

  public void update()
  {
    // Snaps the origin down to a multiple of the cell: origin 5, cell 2 gives floor(2.5) * 2 = 4.
    originX = Math.floor(originX / cellX) * cellX;
    originY = Math.floor(originY / cellY) * cellY;
  }

  public double toChartX(int i, int j) { return originX + i * cellX; }

  public double toChartY(int i, int j) { return originY + j * cellY; }
}
