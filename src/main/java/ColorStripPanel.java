import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.JPanel;

public class ColorStripPanel extends JPanel implements ComponentListener {

	public int columns=1;
	public ArrayList<TrackConfig> items = new ArrayList<TrackConfig>();
	public ArrayList<ChannelPanel> panels = new ArrayList<ChannelPanel>();
	public ArrayList<AxisGridPainter> states = new ArrayList<AxisGridPainter>();

	final ChartCanvas owner;
	public ColorStripPanel(ChartCanvas p, int n) {
		super();
		owner=p;
		try {
			setLayout(null);
			for (int i=0;i<n;i++) {
				TrackConfig tv = new TrackConfig();
				tv.index=i;
				ChannelPanel panel = new ChannelPanel(false);
				states.add(new AxisGridPainter());
				panel.getView().addLayer(tv,TrackConfig.defaultOrder);
				panel.getView().addLayer(states.get(i),-9999);
				Color c = Color.BLACK;
				if (i==0)
					c = Color.RED;
				if (i==1)
					c = Color.BLUE;
				if (i==2)
					c = Color.MAGENTA;
				if (i==3)
					c = Color.YELLOW;
				if (i==4)
					c = Color.CYAN;
				tv.color=c;
				panel.setAccent(StrokePalette.lighten(c));
				panels.add(panel);
				items.add(tv);
				add(panel);
			}
			addComponentListener(this);
			layoutPanels();
		} catch(Exception g){ErrorLog.log(g);}
	}
	public void setAllSelected(boolean SelectedState){try{
		for (int i=0;i<states.size();i++) {
			states.get(i).showLabels=SelectedState;
			panels.get(i).getView().refresh();
		}
	}catch(Exception g){ErrorLog.log(g);}}

	@Override
	public void componentHidden(ComponentEvent arg0) {

	}

	@Override
	public void componentMoved(ComponentEvent arg0) {

	}

	@Override
	public void componentResized(ComponentEvent arg0) {try{
		layoutPanels();
	}catch(Exception g){ErrorLog.log(g);}}

	@Override
	public void componentShown(ComponentEvent arg0) {

	}
	public void layoutPanels() {try{
		int w = getSize().width;
		int h = getSize().height;
		columns=Math.max(1, columns);
		columns=Math.min(columns, panels.size());
		int eh = h/columns;
		int c=0;
		for (int i=0;i<panels.size();i++) {
			ChannelPanel p = panels.get(i);
			p.setVisible(i<columns);
		}
		for (int i=0;i<columns;i++) {
			ChannelPanel p = panels.get(i);
			p.setBounds(0, c, w, eh);
			c+=eh;
		}
	}catch(Exception g){ErrorLog.log(g);}}
	public void setColumns(int ct) {try{
		columns=ct;
		layoutPanels();
	}catch(Exception g){ErrorLog.log(g);}}
}
