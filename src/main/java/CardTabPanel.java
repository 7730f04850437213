/*
 * Shows a vertical panel with a tab bar above a CardLayout area, where each added component
 * becomes one card keyed by its label. The tabs list, selectedIndex and hoverIndex are shared
 * state: addCard, removeCard and showCard change them from code, while the mouse listeners on the
 * tab bar set hoverIndex from the cursor's x position and turn it into the selection on a press.
 * Each change to the selection or the hover ends in updateTooltip, which labels the bar with the
 * hovered tab, or with the selected one when no other tab is hovered.
 */
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class CardTabPanel extends BoxPanel implements java.awt.event.MouseMotionListener, java.awt.event.MouseListener {
	protected JPanel cardPanel;
	protected java.awt.CardLayout cardLayout;
	/**
	 * Bar height in pixels; the tab bar's minimum and preferred height is this plus 2, so 26 by
	 * default.
	 */
	protected int barSize = 24;
	/**
	 * Index into tabs of the entry under the cursor, or -1 when there is none; mousePressed only
	 * switches cards when this is non-negative.
	 */
	protected int hoverIndex;
	protected int selectedIndex;

	public java.util.ArrayList<ToolbarEntry> tabs;
	protected TabBar tabBar;

	public CardTabPanel() {
		super(Orientation.Vertical, 3, null);
		this.tabs = new java.util.ArrayList<ToolbarEntry>();
		this.selectedIndex = -1;
		this.hoverIndex = -1;
		this.cardPanel = new JPanel();
		this.cardLayout = new java.awt.CardLayout();
		this.tabBar = new TabBar(this);
		try {
			this.cardPanel.setLayout(this.cardLayout);
			this.tabBar.setMinimumSize(new Dimension(this.barSize, this.barSize + 2));
			this.tabBar.setPreferredSize(new Dimension(this.barSize, this.barSize + 2));

			this.addComponent(this.tabBar, 0);
			this.addComponent(this.cardPanel, 10);

			// The panel listens to its own tab bar, so hover and press tracking only reacts to
			// events inside the bar.
			this.tabBar.addMouseListener(this);
			this.tabBar.addMouseMotionListener(this);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	/**
	 * Matches by instance identity and removes only the last matching entry; a component that is
	 * not present changes nothing. A selection after the removed tab moves down by one so it keeps
	 * pointing at the same entry: with tabs A, B, C, C selected and B removed, selectedIndex goes
	 * from 2 to 1. A selection left past the end falls back to 0, or to -1 once the list is empty.
	 */
	public void removeCard(JComponent component) {
		try {
			int count = this.tabs.size();
			int i = count - 1;
			while (i >= 0) {
				ToolbarEntry entry = this.tabs.get(i);
				if (entry.component == component) {
					this.tabs.remove(i);
					this.cardPanel.remove(component);
					if (this.selectedIndex > i)
						this.selectedIndex--;
					else if (this.selectedIndex >= this.tabs.size())
						this.selectedIndex = this.tabs.isEmpty() ? -1 : 0;
					this.hoverIndex = -1;
					this.tabBar.repaint();
					this.updateTooltip();
					return;
				}

				i--;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	/**
	 * The label is also the CardLayout key that showCard and mousePressed later use to bring this
	 * card forward.
	 */
	public void addCard(IconSource iconSource, JComponent component, String label) {
		try {
			ToolbarEntry entry = new ToolbarEntry(this);
			entry.component = component;
			entry.icon = ImageLoader.load(iconSource.Bitmap);
			entry.label = label;
			entry.target = iconSource;
			this.tabs.add(entry);
			this.cardPanel.add(component, label);

			// A size of 1 after the add means the list was empty, so only the first card is shown
			// and selected automatically; later cards wait behind it until showCard or a click
			// picks them.
			if (this.tabs.size() <= 1) {
				this.cardLayout.show(this.cardPanel, label);
				this.selectedIndex = 0;
				this.hoverIndex = -1;
				this.updateTooltip();
			}

			this.tabBar.repaint();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	/**
	 * Searches from the end, so when a component was added twice the last entry wins; an unknown
	 * component leaves the selection and the visible card unchanged.
	 */
	public void showCard(JComponent component) {
		try {
			boolean matched = false;
			int index = -1;
			int count = this.tabs.size();
			int i = count - 1;
			while (i >= 0) {
				ToolbarEntry entry = this.tabs.get(i);
				if (entry.component == component) {
					index = i;
					matched = true;
					break;
				}

				i--;
			}

			if (matched) {
				this.selectedIndex = index;
				this.hoverIndex = -1;
				this.tabBar.repaint();
				this.cardLayout.show(this.cardPanel, this.tabs.get(index).label);
				this.updateTooltip();
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	protected void updateTooltip() {
		try {
			if (this.tabs.size() < 1)
				return;

			// Falls back to the selected tab both when nothing is hovered and when the hovered tab
			// is already the selected one.
			ToolbarEntry entry = (this.hoverIndex < 0 || this.hoverIndex == this.selectedIndex)
					? this.tabs.get(this.selectedIndex) : this.tabs.get(this.hoverIndex);
			this.tabBar.setToolTipText(entry.label);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void mouseClicked(java.awt.event.MouseEvent e) {
	}

	@Override
	public void mouseEntered(java.awt.event.MouseEvent e) {
		try {
			this.requestFocus();
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void mouseExited(java.awt.event.MouseEvent e) {
		try {
			this.hoverIndex = -1;
			this.updateTooltip();
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void mousePressed(java.awt.event.MouseEvent e) {
		try {
			if (this.hoverIndex < 0) {
				return;
			}

			this.selectedIndex = this.hoverIndex;
			this.updateTooltip();
			this.tabBar.repaint();
			this.cardLayout.show(this.cardPanel, this.tabs.get(this.selectedIndex).label);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void mouseReleased(java.awt.event.MouseEvent e) {
	}

	@Override
	public void mouseDragged(java.awt.event.MouseEvent e) {
	}

	/**
	 * Hit-tests only the x coordinate, inclusive at both ends, against each entry's slotX to slotY
	 * range; the loop keeps going after a match, so where two ranges share a pixel the later tab
	 * wins.
	 */
	@Override
	public void mouseMoved(java.awt.event.MouseEvent e) {
		try {
			int x = e.getX();
			this.hoverIndex = -1;

			for (int i = 0; i < this.tabs.size(); i++) {
				ToolbarEntry entry = this.tabs.get(i);
				if (x >= entry.slotX && x <= entry.slotY) {
					this.hoverIndex = i;
				}
			}

			this.updateTooltip();
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
}
