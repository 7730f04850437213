public class ChartSetup {

	public ViewBounds view;
	public ChartScene scene;
	public ColorMap buffer;
	public ChartRenderer palette;
	
	public void refresh() {
		try {
			scene.needsLayout = true;
			scene.layout();
			BoundsSink hzView = scene.getHorizontalAxis(), vtView = scene.getVerticalAxis();				
			hzView.setScale(1.0);
			vtView.setScale(2.0);
			view.setDirection(AxisDirection.Inverted);
			view.setHorizontalRange(hzView.getMin(), hzView.getMax());
			view.setVerticalRange(vtView.getMin(), vtView.getMax());
			view.update();
			scene.redraw();
		} catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}
	
	public ChartSetup(int width, int height) {
		view = new ViewBounds();
		palette = new ChartRenderer();
		buffer = new ColorMap(BUFFER_TYPE);
		try {
			int w = Math.max(MIN_SIZE, Math.min(width, MAX_SIZE));
			int h = Math.max(MIN_SIZE, Math.min(height, MAX_SIZE));
			view.setSize(w, h);
			scene = new ChartScene(view, buffer);
		} catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}
	
	public static final int MIN_SIZE = 300, MAX_SIZE = 2000, BUFFER_TYPE = 30;
}
