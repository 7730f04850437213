/*
 * Builds a vertical stack of `n` channel panels and shows only the first `visibleRows` of them,
 * each with an equal share of this panel's height. Each channel gets a `TrackConfig` layer and an
 * `AxisGridPainter` layer on its view, and each track gets a color. The three public lists are
 * parallel, so index i in `items`, `panels` and `states` always refers to the same channel. The
 * stack is laid out again whenever this component is resized or the row count changes.
 */
import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.JPanel;

public class ColorStripPanel extends JPanel implements ComponentListener {

	/**
	 * Number of channels shown, counted from the top; `layoutPanels` clamps it to between 1 and
	 * the number of panels.
	 */
	public int visibleRows=1;
	public ArrayList<TrackConfig> items = new ArrayList<TrackConfig>();
	public ArrayList<ChannelPanel> panels = new ArrayList<ChannelPanel>();
	public ArrayList<AxisGridPainter> states = new ArrayList<AxisGridPainter>();

	final ChartCanvas owner;
	public ColorStripPanel(ChartCanvas owner, int n) {
		super();
		this.owner=owner;
		try {
			setLayout(null);
			for (int i=0;i<n;i++) {
				TrackConfig track = new TrackConfig();
				track.index=i;
				ChannelPanel panel = new ChannelPanel(false);
				states.add(new AxisGridPainter());
				panel.getView().addLayer(track,TrackConfig.defaultOrder);
				// `states.get(i)` is the painter added a few lines above in this same iteration.
				panel.getView().addLayer(states.get(i),-9999);
				// Only indexes 0 to 4 get distinct colors; a sixth channel or later keeps black.
				Color color = Color.BLACK;
				if (i==0)
					color = Color.RED;
				if (i==1)
					color = Color.BLUE;
				if (i==2)
					color = Color.MAGENTA;
				if (i==3)
					color = Color.YELLOW;
				if (i==4)
					color = Color.CYAN;
				track.color=color;
				panel.setAccent(StrokePalette.lighten(color));
				panels.add(panel);
				items.add(track);
				add(panel);
			}
			// Registered after every panel exists, so each resize lays out the full set; the first
			// layout runs while the size may still be 0x0, which gives every row height 0 until a
			// resize arrives.
			addComponentListener(this);
			layoutPanels();
		} catch(Exception e){ErrorLog.log(e);}
	}
	/**
	 * Turns the labels of every grid painter on or off and refreshes each view so the change
	 * appears at once.
	 */
	public void setStatesEnabled(boolean enabled){try{
		for (int i=0;i<states.size();i++) {
			states.get(i).showLabels=enabled;
			panels.get(i).getView().refresh();
		}
	}catch(Exception e){ErrorLog.log(e);}}

	@Override
	public void componentHidden(ComponentEvent e) {

	}

	@Override
	public void componentMoved(ComponentEvent e) {

	}

	@Override
	public void componentResized(ComponentEvent e) {try{
		layoutPanels();
	}catch(Exception ex){ErrorLog.log(ex);}}

	@Override
	public void componentShown(ComponentEvent e) {

	}
	public void layoutPanels() {try{
		int w = getSize().width;
		int h = getSize().height;
		// Example: n=3, `visibleRows`=4 and a height of 301 clamps to 3 rows of 100 pixels,
		// leaving 1 pixel unused. With no panels the minimum becomes 0, the division throws, and
		// the exception is logged.
		visibleRows=Math.max(1, visibleRows);
		visibleRows=Math.min(visibleRows, panels.size());
		int rowHeight = h/visibleRows;
		int row=0;
		for (int i=0;i<panels.size();i++) {
			ChannelPanel p = panels.get(i);
			// Panels past the visible count are hidden, not removed, so raising the count shows
			// them again.
			p.setVisible(i<visibleRows);
		}
		for (int i=0;i<visibleRows;i++) {
			ChannelPanel p = panels.get(i);
			p.setBounds(0, row, w, rowHeight);
			row+=rowHeight;
		}
	}catch(Exception e){ErrorLog.log(e);}}
	/**
	 * Stores the requested row count unchecked; `layoutPanels` does the clamping and the resizing.
	 */
	public void setColumns(int visibleRows) {try{
		this.visibleRows=visibleRows;
		layoutPanels();
	}catch(Exception e){ErrorLog.log(e);}}
}
