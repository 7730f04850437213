/**
 * Holds a chart's view, renderer, 30-color map and scene. refresh forces a scene layout, sets the
 * axis scales, inverts the view and copies each axis's min and max into it before the update and
 * redraw; exceptions are only logged.
 */
public class ChartSetup {

	public ViewBounds view;
	public ChartScene scene;
	public ColorMap colorMap;
	public ChartRenderer renderer;
	
	public void refresh() {
		try {
			scene.needsLayout = true;
			scene.layout();
			BoundsSink horizontalAxis = scene.getHorizontalAxis(), verticalAxis = scene.getVerticalAxis();				
			horizontalAxis.setScale(1.0);
			verticalAxis.setScale(2.0);
			view.setDirection(AxisDirection.Inverted);
			view.setHorizontalRange(horizontalAxis.getMin(), horizontalAxis.getMax());
			view.setVerticalRange(verticalAxis.getMin(), verticalAxis.getMax());
			view.update();
			scene.redraw();
		} catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}
	
	public ChartSetup(int width, int height) {
		view = new ViewBounds();
		renderer = new ChartRenderer();
		colorMap = new ColorMap(COLOR_COUNT);
		try {
			// Clamps each side into [MIN_SIZE, MAX_SIZE]; for example, 5000 by 120 becomes 2000 by
			// 300.
			int w = Math.max(MIN_SIZE, Math.min(width, MAX_SIZE));
			int h = Math.max(MIN_SIZE, Math.min(height, MAX_SIZE));
			view.setSize(w, h);
			scene = new ChartScene(view, colorMap);
		} catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}
	
	public static final int MIN_SIZE = 300, MAX_SIZE = 2000, COLOR_COUNT = 30;
}
