/*
 * Builds a stack of channel views, one per requested channel, and lays the visible ones out as
 * equal-height rows that fill the panel. Each channel owns a TrackConfig, a ChannelPanel and an
 * AxisGridPainter at the same index in entries, panels and states, and the methods below rely on
 * that pairing. The panel has no layout manager, so layoutPanels does all positioning; it runs at
 * construction, on every resize and after setCount. Clicks on a view can be re-targeted to this
 * panel through handleClick.
 */
import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ChartPanel extends JPanel implements ComponentListener {
	/**
	 * Requested number of visible rows; layoutPanels clamps it into 1..panels.size() and writes
	 * the clamped value back here.
	 */
	public int visibleRows=1;
	public ArrayList<TrackConfig> entries=new ArrayList<TrackConfig>();
	public ArrayList<ChannelPanel> panels=new ArrayList<ChannelPanel>();
	public ArrayList<AxisGridPainter> states=new ArrayList<AxisGridPainter>();
	
	public ChartPanel(int channels) {
		boolean halt=AppFlags3.halt;
		try {
			int i=0;
			// With a null layout, children keep whatever bounds layoutPanels gives them.
			this.setLayout(null);
			while (i<channels) {
				TrackConfig track=new TrackConfig();
				track.index=i;
				ChannelPanel chan=new ChannelPanel(false);
				states.add(new AxisGridPainter());
				chan.getView().addLayer(track,TrackConfig.defaultOrder);
				// The grid painter goes on the same view as the track, with its own order value.
				chan.getView().addLayer(states.get(i),-9999);
				chan.getView().addMouseListener(new MouseClickForwarder(this));
				
				
				Color color = Color.BLACK;
				if (halt) {
					return;
				}
			// Channels 0 to 4 get red, blue, magenta, yellow and cyan in turn; any later channel
			// stays black.
			switch (i) {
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
			if (i == 4) {
				color = Color.CYAN;
			}

			// The track keeps the base color, while the panel accent gets whatever
			// StrokePalette.lighten returns for it.
			track.color = color;
			color = StrokePalette.lighten(color);
			chan.setAccent(color);

				panels.add(chan);
				entries.add(track);
				this.add(chan);
				i++;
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
	
	public void setStatesEnabled(boolean enabled) {
		boolean halt=AppFlags3.halt;
		try {
			int i=0;
			while (i<states.size()) {
				try {
					// Relies on states and panels lining up by index, so each painter's own view
					// is the one refreshed.
					states.get(i).showLabels=enabled;
					panels.get(i).getView().refresh();
					i++;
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
			visibleRows=Math.max(1,visibleRows);
			visibleRows=Math.min(visibleRows, panels.size());
			// Integer division: a 601-pixel height with 3 rows gives 200 per row at y 0, 200 and
			// 400, leaving one pixel unused at the bottom.
			int rowHeight=h/visibleRows;
			int row=0;
			{
				int i=0;
				while (i<panels.size()) {
					try {
						if (halt) {
							break;
						}
						ChannelPanel chan=panels.get(i);
						// Panels past visibleRows are hidden and keep their previous bounds.
						chan.setVisible((i < visibleRows));
						i++;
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
				int i=0;
				while (i<visibleRows) {
					panels.get(i).setBounds(0,row, w, rowHeight);
					row+=rowHeight;
					i++;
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

	
	public void setCount(int visibleRows) {
		try {
			// Out-of-range counts are stored as given and then clamped by layoutPanels, so 5 with
			// three panels ends up as 3.
			this.visibleRows = visibleRows;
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
		// convertMouseEvent rewrites the coordinates relative to owner before the event goes to
		// the panel's own mouse listeners.
		owner.dispatchEvent(SwingUtilities.convertMouseEvent(e.getComponent(), e, owner));
	}
}
