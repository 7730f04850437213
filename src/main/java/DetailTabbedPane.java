/*
 * Builds a tabbed view of one item from a general tab, a list tab and a metric tab, each created
 * from the same store, title and category. Only for the two titles in TEXT[3] and TEXT[6], and
 * only in the Geometry category, is a tree tab inserted straight after the first tab. Every
 * visible string comes from the TEXT table. The tree tab reads its rows from one of two index maps
 * held by AppContext, chosen by the title.
 */
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class DetailTabbedPane extends JTabbedPane {
	protected ProjectStore context;
	protected Category2 category;
	public String title;
	public static boolean checked = false;
	protected boolean isSpecial;
	protected GeneralTab firstTab;
	protected ListTab secondTab;
	protected MetricTab thirdTab;
	private static final String[] TEXT;

	// Tab titles and tree labels are stored encoded and decoded once on class load.
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
		TEXT = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			TEXT[i] = decode(encoded[i]);
		}
	}

	/**
	 * Undoes a per-character XOR whose key cycles through five values by position (index mod 5),
	 * so encoded text must use the same key order; the result is interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 116;
					break;
				case 1:
					key = 121;
					break;
				case 2:
					key = 41;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 40;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public DetailTabbedPane(ProjectStore context, String itemTitle, Category2 category) {
		super();

		this.isSpecial = false;
		// A null itemTitle throws inside this try, so the error is logged and the pane is left
		// without any tabs.
		try {
			this.context = context;
			this.title = itemTitle;
			this.isSpecial = itemTitle.equalsIgnoreCase(TEXT[3])
					|| itemTitle.equalsIgnoreCase(TEXT[6]);
			this.firstTab = new GeneralTab(this.context, this.title, category);
			this.secondTab = new ListTab(this.context, this.title, category);
			this.thirdTab = new MetricTab(this.context, this.title, category);
			this.addTab(TEXT[8], this.firstTab);

			if (this.isSpecial && category == Category2.Geometry) {
				this.addTab(TEXT[7], this.buildTreePanel(itemTitle));
			}

			this.addTab(TEXT[9], this.secondTab);
			this.addTab(TEXT[5], this.thirdTab);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	/**
	 * Returns a vertical panel with a count label above a scrolled tree. The TEXT[3] title reads
	 * primaryIndex and any other title reads secondaryIndex. On any exception it logs and returns
	 * an empty JLabel, so the constructor still has a component to add as the tab.
	 */
	protected JComponent buildTreePanel(String itemTitle) {
		try {
			BoxPanel root = new BoxPanel(Orientation.Vertical, 3, null);
			IndexMap map;
			int rowCount;

			if (itemTitle.equalsIgnoreCase(TEXT[3])) {
				map = AppContext.getInstance().primaryIndex();
			} else {
				map = AppContext.getInstance().secondaryIndex();
			}

			rowCount = map.size();

			if (rowCount < 1) {
				root.addComponent(new JLabel(TEXT[4]), 0);
			} else {
				root.addComponent(new JLabel(String.format(TEXT[2], rowCount)), 0);
			}

			JTree tree = new JTree();
			root.addComponent(new JScrollPane(tree), 10);
			DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("");
			DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);

			// An empty map gets the TEXT[4] label and a tree that holds only the empty root.
			if (rowCount < 1) {
				tree.setModel(treeModel);
			} else {
				ArrayList<Row> rows = map.rows();
				// Hiding the root makes each row appear as a top-level node, with one child per
				// cell.
				tree.setRootVisible(false);

				for (Row row : rows) {
					String rowText = String.format(TEXT[1], row.id, row.start, row.count, row.end);
					DefaultMutableTreeNode rowNode = new DefaultMutableTreeNode(rowText);
					rootNode.add(rowNode);

					for (Cell2 cell : row.cells) {
						// The cell value is passed to the format as a float.
						String cellText = String.format(TEXT[0], cell.label, (float) cell.value);
						DefaultMutableTreeNode cellNode = new DefaultMutableTreeNode(cellText);
						rowNode.add(cellNode);
					}
				}

				tree.setModel(treeModel);
			}

			return root;
		} catch (Exception e) {
			ErrorLog.log(e);
			return new JLabel();
		}
	}
}
