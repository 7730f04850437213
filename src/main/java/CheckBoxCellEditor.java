/*
 * Shows a button in place of a check box as a table cell editor and acts on the cell value once
 * editing ends. getTableCellEditorComponent paints the button, records the value and its text, and
 * sets the editing flag. getCellEditorValue, when strictMode is off and that flag is still set,
 * loads a Document2, refreshes a DataHolder2 model, or shows a message for any other value. It
 * then clears the flag and returns the text. stopCellEditing clears the flag before Swing's stop
 * logic reads the value.
 */
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class CheckBoxCellEditor extends DefaultCellEditor
{
   /**
    * Returned as the editor component; its action listener is given this editor.
    */
   protected JButton button;
   private Object value;
   /**
    * Set when a cell editor component is handed out and cleared when the value is read or editing
    * stops, so the type-based action runs at most once per edit.
    */
   private boolean editing;
   private String text;

   public CheckBoxCellEditor(JCheckBox checkBox)
   {
      // The check box goes to DefaultCellEditor, but the button is the component the table shows.
      super(checkBox);
      button = new JButton();
      button.setOpaque(true);
      button.addActionListener(new EditingStopListener(this));
   }

   @Override public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
   {
      // In strict mode only the background is copied from the table, so the foreground keeps its
      // last colors.
      if(!AppFlags3.strictMode)
      {
         if(isSelected)
         {
            button.setForeground(table.getSelectionForeground());
            button.setBackground(table.getSelectionBackground());
         }
         else
         {
            button.setForeground(table.getForeground());
            button.setBackground(table.getBackground());
         }
      }
      else
         button.setBackground(table.getBackground());

      // A null value gives empty text, so the button label and the returned value are never null.
      text = (value == null) ? "" : value.toString();

      button.setText(text);
      editing = true;
      this.value = value;
      return button;
   }

   @Override public Object getCellEditorValue()
   {
      if(!AppFlags3.strictMode)
      {
         if(editing)
         {
            // Dispatch is by the recorded value's runtime type, checked in this order.
            if(value instanceof Document2)
            {
               Document2 document = (Document2)value;

               DocumentLoader loader = new DocumentLoader(document);
               loader.load();

               // The name is set only after the loader has run.
               document.setName(strings[0]);
            }
            else if(value instanceof DataHolder2)
            {
               DataHolder2 dataHolder = (DataHolder2)value;
               dataHolder.getData().getModel().refresh();
            }
            else
               JOptionPane.showMessageDialog(button, text + strings[1]);
         }
      }

      // Cleared even in strict mode, where no action runs.
      editing = false;
      return new String(text);
   }

   @Override public boolean stopCellEditing()
   {
      // Cleared first because JTable reads getCellEditorValue while handling the stop event, and
      // that read must skip the actions.
      editing = false;
      return super.stopCellEditing();
   }

   @Override protected void fireEditingStopped()
   {
      super.fireEditingStopped ();
   }

   private static final String[] strings = { "", "" };
}
