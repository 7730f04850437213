import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MenuBarBuilder implements ActionListener
{
   protected JMenu menu = 
      new JMenu(strings[0]);

   protected JMenuItem openItem, saveItem, helpItem, aboutItem, settingsItem;
   protected JMenuItem runItem, exportItem, hostItem, exitItem;

   public MenuBarBuilder(JMenuBar menuBar)
   {
      try
      {
         menuBar.add(menu);
         openItem = createItem(menu, strings[1]);
         saveItem = createItem(menu, strings[3]);
         menu.addSeparator();
         exportItem = createItem(menu, strings[2]);
      }
      catch(Exception e)
      {
         ErrorLog.report(e);
      }
   }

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

   protected void exportPages()
   {
      try
      {
         String fullName = FileChooser.selectFileName();
         DataTable table = AppContext.current().getTable();

         int index = table.columnIndex(strings[5]);
         int row = table.findRow(0, index);

         SampleSet samples = new SampleSet();
         AppContext.current().load(samples, row, true);

         int pageSize = samples.getSeries(0).getValues().count();
         int rows = Math.min(100, table.rowCount());
         PageExporter exporter = new PageExporter(fullName, pageSize);
         exporter.start(strings[6], strings[5], rows);

         for(int n = 0; n < rows; n++)
         {
            int r = table.findRow(n, index);
            AppContext.current().load(samples, r, true);
            exporter.addRow(samples, r, -9999, -9999);

            System.out.println(String.format(strings[4], n, table.rowCount()));
         }

         exporter.finish();
      }
      catch(Exception e)
      {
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
         AppContext2 context = AppContext2.instance();
         Navigator navigator = context.getNavigator();

         if(exitItem == ev.getSource())
         {
            onDefaultAction();
            return;
         }

         if(hostItem == ev.getSource())
         {
            exportPages();
            return;
         }

         if(runItem == ev.getSource())
         {
            navigator.open(ViewMenuTarget.class.getName(), strings[13], strings[13], true);
            return;
         }

         if(settingsItem == ev.getSource())
         {
            navigator.open(SettingsTarget.class.getName(), strings[9], strings[9], true);
            return;
         }

         if(exportItem == ev.getSource())
         {
            navigator.open(HelpTarget.class.getName(), strings[12], strings[12], true);
            return;
         }

         if(saveItem == ev.getSource())
         {
            navigator.open(OpenTarget.class.getName(), strings[11], strings[11], true);
            return;
         }

         if(openItem == ev.getSource())
         {
            navigator.open(AboutTarget.class.getName(), strings[8], strings[8], true);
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
