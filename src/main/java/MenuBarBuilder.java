/*
 * Adds one menu to a menu bar, creates open, save and export items in it, and listens to each
 * item. actionPerformed compares the event source with the item fields by identity. On a match it
 * opens a view through the Navigator, runs exportTraces, or calls onDefaultAction, a hook left
 * empty for subclasses. exportTraces reads trace ids from a column of the main table, loads the
 * samples for each id and writes them through a SegyWriter after a header. Failures in every path
 * are reported to ErrorLog and not rethrown.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MenuBarBuilder implements ActionListener
{
   /**
    * Built when the field is initialized, before the constructor adds it to the bar.
    */
   protected JMenu menu = 
      new JMenu(strings[0]);

   protected JMenuItem openItem, saveItem, helpItem, aboutItem, settingsItem;
   protected JMenuItem runItem, exportItem, hostItem, exitItem;

   public MenuBarBuilder(JMenuBar menuBar)
   {
      // An exception here is only logged, so the menu can end up holding just the items created
      // before the failure.
      try
      {
         menuBar.add(menu);
         openItem = createItem(menu, strings[1]);
         saveItem = createItem(menu, strings[3]);
         // The separator puts export apart from open and save.
         menu.addSeparator();
         exportItem = createItem(menu, strings[2]);
      }
      catch(Exception e)
      {
         ErrorLog.report(e);
      }
   }

   /**
    * Returns null when creation fails, so an item field can be null after construction.
    */
   protected JMenuItem createItem(JMenu menu, String text)
   {
      try
      {
         JMenuItem item = new JMenuItem(text);
         menu.add(item);
         item.addActionListener(this);
         return item;
      }
      catch(Exception e)
      {
         ErrorLog.report(e);
      }

      return null;
   }

   /**
    * The exception is thrown and caught in the same block, so it only logs and never reaches the
    * caller despite the throws clause.
    */
   protected void reportError() throws Exception
   {
      try
      {
         throw new Exception(strings[7]);
      }
      catch(Exception e)
      {
         ErrorLog.report(e);
      }
   }

   protected void exportTraces()
   {
      try
      {
         String fullName = FileDialogs.chooseFile();
         DataTable table = AppContext.getInstance().getMainTable();

         // The first row's value in this column gives the id used to load one trace and learn the
         // sample count.
         int index = table.getColumnIndex(strings[5]);
         int row = table.getInt(0, index);

         SampleSet samples = new SampleSet();
         AppContext.getInstance().loadSamples(samples, row, 1, true);

         // The sample count comes from the first trace's canvas length and must be set before
         // writeHeader.
         int sampleCount = samples.get(0).getCanvas().getLength();
         // At most 100 rows are exported: 250 table rows give 100 traces, 40 give 40.
         int rows = Math.min(100, table.getRowCount());
         SegyWriter exporter = new SegyWriter();
         exporter.filePath = fullName;
         exporter.sampleCount = sampleCount;
         exporter.sheet = new Sheet();
         exporter.writeHeader();

         for(int n = 0; n < rows; n++)
         {
            int r = table.getInt(n, index);
            // Reset before each load so the set holds only the current trace.
            samples.reset(false);
            AppContext.getInstance().loadSamples(samples, r, 1, true);
            exporter.writeTraces(samples, true);

            // Progress compares n with the full row count, not the capped count, so 250 rows end
            // at "99" of 250.
            System.out.println(String.format(strings[4], n, table.getRowCount()));
         }
      }
      catch(Exception e)
      {
         // Any failure stops the loop; traces already written stay in the file.
         ErrorLog.report(e);
      }
   }

   protected void onDefaultAction()
   {
   }

   public void actionPerformed(java.awt.event.ActionEvent ev)
   {
      try
      {
         AppContext context = AppContext2.getInstance();
         Navigator navigator = context.getNavigator();

         // Checks are by identity and the first match returns, so one event triggers at most one
         // action.
         if(exitItem == ev.getSource())
         {
            onDefaultAction();
            return;
         }

         if(hostItem == ev.getSource())
         {
            exportTraces();
            return;
         }

         if(runItem == ev.getSource())
         {
            // Each open call passes the same string as two arguments.
            navigator.open(MainTabbedPane.class.getName(), strings[13], strings[13], true);
            return;
         }

         if(settingsItem == ev.getSource())
         {
            navigator.open(SettingsDialog.class.getName(), strings[9], strings[9], true);
            return;
         }

         if(exportItem == ev.getSource())
         {
            navigator.open(AppDialog.class.getName(), strings[12], strings[12], true);
            return;
         }

         if(saveItem == ev.getSource())
         {
            navigator.open(AppDialog.class.getName(), strings[11], strings[11], true);
            return;
         }

         if(openItem == ev.getSource())
         {
            navigator.open(AppDialog.class.getName(), strings[8], strings[8], true);
            return;
         }

         if(aboutItem == ev.getSource())
         {
            navigator.open(ExitTarget.class.getName(), strings[10], strings[10], true);
            return;
         }
      }
      catch(Exception e)
      {
         ErrorLog.report(e);
      }
   }

   private static final String[] strings = {
      "", "", "", "", "", "", "",
      "", "", "", "", "", "", "" };
}
