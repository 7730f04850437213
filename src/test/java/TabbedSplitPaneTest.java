/*
 * Builds a TabbedSplitPane over the shared main and auxiliary tables, then checks that picking
 * list entries opens text or chart tabs, that a tab's close button removes it, and that bus events
 * open nothing.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class TabbedSplitPaneTest
{
  static TabbedSplitPane pane()
  {
    AppContext app = AppContext.getInstance();
    for (DataTable t : new DataTable[] { app.getMainTable(), app.getAuxiliaryTable() })
    {
      // Both shared tables are reset, then given a depth column holding one row with 2.5 in column
      // 0.
      ProjectTreeModelTest.reset(t);
      t.addColumn("depth", ColumnType.Double);
      t.setDouble(t.addRow(), 0, 2.5);
    }
    app.getMainTable().setName("wells");
    app.getAuxiliaryTable().setName("lines");
    return new TabbedSplitPane();
  }

  @Test
  void pickOpensAClosableTabAndItsButtonClosesIt()
  {
    TabbedSplitPane p = pane();
    JFrame f = new JFrame();
    try {
      f.add(p);
      // pack makes the frame lay out the pane before selection drives it.
      f.pack();
      p.selection.list.setSelectedIndex(0);
      assertEquals(1, p.tabs.getTabCount());
      // The text tab lists the column name, then each value, one per line.
      assertEquals("depth\n2.5\n", ((TextTab) p.tabs.getComponentAt(0)).text.getText());
      TabHeader h = (TabHeader) p.tabs.getTabComponentAt(0);
      ((TabCloseButton) h.getComponent(1)).doClick();
      assertEquals(0, p.tabs.getTabCount());
    } finally {
      f.dispose();
    }
  }

  @Test
  void chartTypeOpensTheTableAndTheHiddenTitleKeepsOneTab()
  {
    TabbedSplitPane p = pane();
    // Type index 1 makes the next pick open a chart tab.
    p.selection.types.setSelectedIndex(1);
    // List entry 1 is the auxiliary table, which the chart's holder then refers to.
    p.selection.list.setSelectedIndex(1);
    ChartTab tab = (ChartTab) p.tabs.getComponentAt(0);
    assertSame(AppContext.getInstance().getAuxiliaryTable(), tab.holder.helper);
    assertEquals(1, tab.holder.model.getTable().getRowCount());
    // the title pattern is hidden (empty): every title is "", so a second pick finds the open tab
    p.selection.list.setSelectedIndex(0);
    // The second pick matches the tab already open, so the count stays at 1.
    assertEquals(1, p.tabs.getTabCount());
  }

  @Test
  void busEventsGoToHandleEventAndOpenNoTab()
  {
    TabbedSplitPane p = pane();
    p.selection.list.setSelectedIndex(0);
    // Tabs are removed by hand so that any tab a PicksChanged event opened would show in the
    // count.
    p.tabs.removeAll();
    EventBus.post(EventType.PicksChanged, null, null);
    assertEquals(0, p.tabs.getTabCount());
  }
}
