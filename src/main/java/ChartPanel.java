import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ChartPanel extends JPanel implements ComponentListener {
	public int columns=1;
	public ArrayList<TrackConfig> entries=new ArrayList<TrackConfig>();
	public ArrayList<ChannelPanel> panels=new ArrayList<ChannelPanel>();
	public ArrayList<AxisGridPainter> states=new ArrayList<AxisGridPainter>();
	
	public ChartPanel(int channels) {
		boolean halt=AppFlags3.halt;
		try {
			int f=0;
			this.setLayout(null);
			while (f<channels) {
				TrackConfig ind=new TrackConfig();
				ind.index=f;
				ChannelPanel chan=new ChannelPanel(false);
				states.add(new AxisGridPainter());
				chan.getView().addLayer(ind,TrackConfig.defaultOrder);
				chan.getView().addLayer(states.get(f),-9999);
				chan.getView().addMouseListener(new MouseClickForwarder(this));
				
				
				Color color = Color.BLACK;
				if (halt) {
					return;
				}
			switch (f) {
			case 0 : {
				color = Color.RED;
				break;
				}
			case 1 : {
				color = Color.BLUE;
				break;
				}
			case 2 : {
				color = Color.MAGENTA;
				break;
				}
			case 3 : {
				color = Color.YELLOW;
				break;
				}
			}
			if (f == 4) {
				color = Color.CYAN;
			}

			ind.color = color;
			color = StrokePalette.lighten(color);
			chan.setAccent(color);

				panels.add(chan);
				entries.add(ind);
				this.add(chan);
				f++;
				if (halt) {
					break;
				}
			}
			this.addComponentListener(this);
			layoutPanels();
		} catch (Exception e) {
			ErrorLog.report(e);
		}
			
		
	}
	
	public void setStatesEnabled(boolean yes) {
		boolean halt=AppFlags3.halt;
		try {
			int f=0;
			while (f<states.size()) {
				try {
					states.get(f).showLabels=yes;
					panels.get(f).getView().refresh();
					f++;
					if (halt) {
						break;
					}
					if (!halt) {
						continue;
					}
					break;
				} catch (Exception e) {
					throw e;
				}
			}
		} catch (Exception e) {
			ErrorLog.report(e);
		}
	}
	
	
	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	@Override
	public void componentResized(ComponentEvent e) {
		try {
			layoutPanels();
		} catch (Exception e1) {
			ErrorLog.report(e1);
		}
	}

	@Override
	public void componentShown(ComponentEvent e) {
	}

	
	public void layoutPanels() {
		boolean halt=AppFlags3.halt;
		try {
			int w=this.getSize().width;
			int h=this.getSize().height;
			columns=Math.max(1,columns);
			columns=Math.min(columns, panels.size());
			int ch=h/columns;
			int row=0;
			{
				int f=0;
				while (f<panels.size()) {
					try {
						if (halt) {
							break;
						}
						ChannelPanel chan=panels.get(f);
						chan.setVisible((f < columns));
						f++;
						if (!halt) {
							continue;
						}
						break;
					} catch (Exception e) {
						throw e;
					}
				}
			}
			{
				int f=0;
				while (f<columns) {
					panels.get(f).setBounds(0,row, w, ch);
					row+=ch;
					f++;
					if (halt) {
						break;
					}
					if (!halt) {
						continue;
					}
					break;
				}
			}
		} catch (Exception e1) {
			ErrorLog.report(e1);
		}
	}

	
	public void setCount(int columns) {
		try {
			this.columns = columns;
			this.layoutPanels();
		} catch (Exception e) {
			ErrorLog.report(e);
		}
	}

	/** Whether its views take the user's input. */
	public void setEditable(boolean editable) {
		for (ChannelPanel p : panels) p.getView().setEnabled(editable);
	}

	/** Fits every view to its layers again. */
	public void refresh() {
		for (ChannelPanel p : panels) p.getView().refresh();
	}

	public Canvas2 getCanvas(int i) {
		return panels.get(i).getView();
	}

	/** A click on a channel's view, handed on to the listeners of the panel. */
	static void handleClick(ChartPanel owner, MouseEvent e) {
		owner.dispatchEvent(SwingUtilities.convertMouseEvent(e.getComponent(), e, owner));
	}
}
