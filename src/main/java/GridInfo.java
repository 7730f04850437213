/**
 * Plain holder of row and column counts, x and y bounds and scale factors, bound to the ChartView
 * given at construction.
 */
public class GridInfo {

    public int rows;
    public int columns;
    public double minX;
    public double minY;
    public double maxX;
    public double maxY;
    public double scaleX;
    public double scaleY;
    final ChartView view;
    protected GridInfo(ChartView view) {
        this.view = view;
    }

}
