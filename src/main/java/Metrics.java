/*
 * Plain field holder for a grid's counts, gap, scale, offsets and child sizes.
 */
import java.util.ArrayList;

public class Metrics
{
	public int columnCount, rowCount, gap;
	public double scaleX, scaleY;
	public double offsetX, offsetY;
	
	public ArrayList<Dimensions> children = new ArrayList();
}
