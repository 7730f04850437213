/*
 * Presents a project as a Swing tree: the root is the project, its first child is an info node
 * built in the constructor, and its layers follow; Document2 nodes list the views of their series
 * in key order. Child lookup, counts, indexes and leaf tests dispatch on the node's runtime type.
 * When AppFlags3.branchFlag is set, counts, indexes and leaf tests each answer from one type test.
 * Listeners are only collected here, and edits made through the tree are ignored.
 */
import java.util.ArrayList;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ProjectTreeModel implements TreeModel {

	ArrayList<TreeModelListener> listeners;
	AppFlags3 project;
	RangeLabel2 infoNode;

	public ProjectTreeModel(AppFlags3 project) {
		// The list is created outside the try, so it exists even if building the info node fails
		// and leaves infoNode null.
		listeners = new ArrayList<TreeModelListener>();
		try {
			this.project = project;
			this.infoNode = new RangeLabel2(this.project);
		}
		catch (Exception e) { ErrorLog.report(e);}
	}
	
	public AppFlags3 getProject() {
		return project;
	}
	
	@Override
	public Object getRoot() {
		return project;
	}

	/**
	 * For a project, index 0 is the info node and any higher index i is layer i-1, so index 3
	 * returns getLayer(2); for a Document2, child i is the view of the series under the i-th key.
	 */
	@Override
	public Object getChild(Object parent, int index) {
		if (!AppFlags3.branchFlag && parent instanceof AppFlags3) {
			if (index == 0)
				return infoNode;
			else {
			return (((AppFlags3)parent)).getLayer(index-1);
			}
		}

		if (!AppFlags3.branchFlag && parent instanceof Document2) {
			Document2 doc = (Document2)parent;
			Category[] keys = doc.getKeys();
			
			return doc.getSeries(keys[index]).getView();
		}
		
		if (!AppFlags3.branchFlag && parent instanceof SeriesData) {
			return null;
		}
		return null;
	}

	@Override
	public int getChildCount(Object parent) {
		// with the branch flag set only the first type test counts
		if (AppFlags3.branchFlag) {
			return parent instanceof AppFlags3 ? 1 : 0;
		}
		// One extra child for the info node, so a project with 2 layers reports 3 children,
		// matching the shifted indexes in getChild.
		if (parent instanceof AppFlags3) {
			return 1 + ((AppFlags3)parent).getLayerCount();
		}
		if (parent instanceof Document2) {
			return ((Document2)parent).getKeys().length;
		}
		if (parent instanceof SeriesData) {
			return 0;
		}
		if (parent instanceof RangeLabel) {
			return 0;
		}
		return 0;
	}

	@Override
	public boolean isLeaf(Object node) {
		// with the branch flag set only the first type test counts
		if (AppFlags3.branchFlag) return node instanceof RangeLabel2;
		if (node instanceof RangeLabel2) return true;
		// A project counts as a leaf only when it has no layers.
		if (node instanceof AppFlags3) return ((AppFlags3)node).getLayerCount() == 0;
		if (node instanceof Document2) return false;
		if (node instanceof SeriesData) return true;
		if (node instanceof RangeLabel) return true;
		return true;
	}

	/**
	 * Edits from the tree view are dropped, so the model never changes through this path.
	 */
	@Override
	public void valueForPathChanged(TreePath path, Object value) {
		return; //ignore
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		// with the branch flag set only the first type test counts
		if (AppFlags3.branchFlag) return child instanceof RangeLabel2 ? 1 : 0;
		// The info node maps to 0 whatever the parent, and layers map to i+1, which reverses the
		// shift in getChild.
		if (child instanceof RangeLabel2)return 0;
		if (parent instanceof AppFlags3) {
			AppFlags3 projectNode = (AppFlags3)parent;
			int count = projectNode.getLayerCount();
			for (int i = 0; i < count; i++) {
				if (child == projectNode.getLayer(i)) {
					return i + 1;
				}
			}
			return -1;
		}
		if (parent instanceof Document2) {
			Document2 expNode = (Document2)parent;
			Category[] keys = expNode.getKeys();
			
			for (int i = 0; i < keys.length; i++) {
				Category k = keys[i];
				// Matches by reference against either the series itself or its view; -1 is
				// returned when nothing matches.
				if (expNode.getSeries(k) == child || expNode.getSeries(k).getView() == child) {
					return i;
				}
			}
			return -1;
		}
		
		return -1;
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(l);
		
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(l);
		
	}

}
