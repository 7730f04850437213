/*
 * Adapts a row list of Document2 elements into a seven-column Swing table model: name, level,
 * three derived flags, an extra flag and the element itself. Reads and edits go through rows by
 * row index, and flag edits on refracting rows are checked against the preceding row's level. The
 * model registers itself with the row list, whose callbacks reach setProperty, which forwards a
 * whole-table change event to every registered TableModelListener. Column titles come from a
 * static table built when the class loads.
 */
import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class ElementTableModel implements TableModel, PropertySetter {
  AppFlags3 rows;
  private static final String[] strings;


  ArrayList<TableModelListener> listeners;

  public ElementTableModel(AppFlags3 rows)
   {
    super();
    // The listener list is created before registering with rows, so it already exists if rows
    // calls setProperty during addListener.
    listeners=new ArrayList<TableModelListener>();
    this.rows=rows;
    this.rows.addListener(this);
   }

  public int getRowCount() 
   {
    return rows.getSize();
   }

  public int getColumnCount()
   {return 7;}

  /**
   * Title slots are permuted: column 0 reads slot 2, column 5 reads slot 0, and column 6 uses
   * lastColumnName rather than the array.
   */
  public String getColumnName(int columnIndex)
   { 
    if (columnIndex==0) return strings[2];
    if (columnIndex==1) return strings[1];
    if (columnIndex==2) return strings[5];
    if (columnIndex==3) return strings[3];
    if (columnIndex==4) return strings[4];
    if (columnIndex==5) return strings[0];
    if (columnIndex==6) return lastColumnName;
    return "";    
   }

  public Class<?> getColumnClass(int columnIndex) 
   { 
    if (columnIndex==0) return String.class;
    if (columnIndex==1) return Level.class;
    if (columnIndex==2) return Boolean.class;
    if (columnIndex==3) return Boolean.class;
    if (columnIndex==4) return Boolean.class;
    if (columnIndex==5) return Boolean.class;
    if (columnIndex==6) return Document2.class;
    return null;
   }

  /**
   * Column 2 or 3 is editable only while the row's level is Refracting; columns 0, 4 and 5 are
   * never editable.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    if (columnIndex==1 || columnIndex==6 /*the 'element' column*/) return true;
    //flag columns are editable only for refracting rows
    if (columnIndex==2 || columnIndex==3)
     {if (rows.getLayer(rowIndex).getLevel()==Level.Refracting) return true;
      else return false; 
     }
    return false;
  }

  public Object getValueAt(int rowIndex, int columnIndex) 
   { 
    Document2 document=rows.getElementAt(rowIndex);
    if (columnIndex==0) return document.getName();
    if (columnIndex==1) return document.getLevel();
    // Only refracting rows show the stored first flag; Base always shows false and Free shows
    // true, and any other level yields null.
    if (columnIndex==2)
     {Level level=document.getLevel();
      if (level==Level.Refracting) return document.getFirstFlag();
      if (level==Level.Base) return false;
      if (level==Level.Free) return true;
      return null;
     }
    if (columnIndex==3)
     {Level level=document.getLevel();
      if (level==Level.Refracting) return document.getSecondFlag();
      if (level==Level.Base) return true;
      if (level==Level.Free) return true;
      return null;
     }
    // Column 4 is derived: true exactly when the row is Refracting.
    if (columnIndex==4)
    {
     if (document.getLevel()==Level.Refracting) return true;
     else return false;
    }
    if (columnIndex==5) return document.getExtraFlag();
    if (columnIndex==6) return document;
    return null;
   }

  public void setValueAt(Object value, int rowIndex, int columnIndex)
   { 
    Document2 document=rows.getElementAt(rowIndex);
    if (columnIndex==0) {return;}
    if (columnIndex==1)
     {document.setLevel((Level)value);}
    if (columnIndex==2)
     {
      if (document.getLevel()==Level.Refracting)
       {//if the previous row is refracting too, only false may be set
        boolean previousRefracting=false;
        int previousIndex=document.getIndex()-1;
        if(previousIndex>=0)
         {Document2 prev=document.getModel().getLayer(previousIndex);
          previousRefracting=prev.getLevel()==Level.Refracting; 
         }
        // Example: previous row Refracting and value true gives false || false, so the edit is
        // dropped; value false is still stored.
        if (!previousRefracting || !(Boolean)value) document.setFirstFlag((Boolean)value); 
       }
     }
    if (columnIndex==3)
    {
     if (document.getLevel()==Level.Refracting)
      {//if the previous row is refracting too, only true may be set
       boolean previousRefracting=false;
       int previousIndex=document.getIndex()-1;
       if(previousIndex>=0)
        {Document2 prev=document.getModel().getLayer(previousIndex);
         previousRefracting=prev.getLevel()==Level.Refracting; 
        }
       // Mirror of column 2: with a refracting predecessor only true is stored, so a false edit is
       // ignored.
       if (!previousRefracting || (Boolean)value) document.setSecondFlag((Boolean)value); 
      }
    }
   if (columnIndex==4)
    {
     if (document.getLevel()==Level.Refracting)
      {
      }
    }
   if (columnIndex==5)
    {
     Boolean check=(Boolean)value;
    }
   if (columnIndex==6) return; 
 }

  public void addTableModelListener(TableModelListener l)
   { listeners.add(l); }

  public void removeTableModelListener(TableModelListener l)
   { listeners.remove(l); }

  /** Notifies the table listeners when the row list changes */
  public void setProperty(Object source, String eventName)
   {
    try
    {
    // Events from any other source are ignored, and eventName is not used.
    if (source==rows)
     {
      //redraw entire table!
      TableModelEvent theEvent=new TableModelEvent(this);
      for (int i=0;i<listeners.size();i++)
       listeners.get(i).tableChanged(theEvent);
     }
    }
   catch(Exception e) { ErrorLog.log(e);}
   }

/**
 * This declaration precedes the static block, so its null is assigned first and the block's later
 * value is kept.
 */
public static String lastColumnName=null;
/**
 * Each pass builds s by XOR-ing the characters of t with a five-value key that repeats by
 * position, then stores the interned result in a slot chosen by the pass counter.
 */
static 
{
 String[] strs=new String[6];
 int st=-1,ch;
 do {String t="", s="";
     st++;
     int xorBy=1;
     for (int i=0;i<t.toCharArray().length ;i++)
     {if (i%5==0) xorBy=42;
      if (i%5==1) xorBy=80;
      if (i%5==2) xorBy=15;
      if (i%5==3) xorBy=21;
      if (i%5==4) xorBy=14;
      ch=(int)t.toCharArray()[i]^xorBy;
      s+=(char)ch;
     }
     switch (st)
     {
      case 0: strs[2] = s.intern(); break;
      case 1: strs[1] = s.intern(); break;
      case 2: strs[5] = s.intern(); break;
      case 3: strs[3] = s.intern(); break;
      case 4: strs[4] = s.intern(); break;
      case 5: strs[0] = s.intern(); break;
      // Pass 6 is the last, since the loop stops once st reaches 6, and it alone fills
      // lastColumnName rather than the array.
      case 6: lastColumnName = s.intern(); break;
     }
    } while (st<6);
strings = strs; }

}
