/*
 * Vertical settings page that stacks statics, data and period panels above an options group
 * holding a save checkbox, a value field, a six-item choice box and a limit field. apply copies
 * every control into the shared SettingsSource, passing numeric text through SwingUtils clamp
 * helpers. isInputValid consults only the statics panel. The panel registers on the data panel's
 * model, yet onChange, refresh and reset have empty bodies. Labels and defaults come from a static
 * string table filled at class load.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SettingsPanel5 
            extends BoxPanel
            implements TabPage, ActionListener, ConfigStore
 {protected SettingsSource settings;
  protected InputValidationPanel staticsPanel
       =new InputValidationPanel(3,DataKind2.Statics);
  /**
   * These initializers read strings, declared further down; that works because the static block
   * completes before any instance is built.
   */
  protected DataPanel dataPanel=new DataPanel
    (3,strings[9]);
  protected PeriodPanel periodPanel=new PeriodPanel(3);
  protected JCheckBox saveCheckBox=new JCheckBox(strings[3]);
  protected JTextField valueField=new JTextField(strings[6]);
  protected JComboBox<String> choiceBox=new JComboBox<String>();
  protected JTextField limitField=new JTextField(strings[15]);
  private static final String[] strings;
  
  public SettingsPanel5(SettingsSource settings)
   {super(Orientation.Vertical,3,null);
    try
    {
    this.settings=settings;
    addComponent(staticsPanel,0);
    addComponent(dataPanel,0);
    addComponent(periodPanel,0);
    saveCheckBox.setSelected(false);
    
    BasePanel optionsGroup=addGroup(0,strings[4],0);
    int row=0;
    // Each row is label, control, trailing label; the post-increment keeps rows 0 to 3 in the
    // order written.
    optionsGroup.addRow(row++,new JLabel(" "),saveCheckBox,new JLabel(" "));
    optionsGroup.addRow(row++,new JLabel(strings[13]),valueField,new JLabel(" "));
    optionsGroup.addRow(row++,new JLabel(strings[10]),choiceBox, new JLabel(strings[5]));
    optionsGroup.addRow(row++,new JLabel(strings[8]),limitField,new JLabel(strings[0],JLabel.LEFT));
    // Item order fixes the index that apply turns into choiceIndex.
    choiceBox.addItem(strings[12]);
    choiceBox.addItem(strings[14]);
    choiceBox.addItem(strings[2]);
    choiceBox.addItem(strings[7]);
    choiceBox.addItem(strings[1]);
    choiceBox.addItem(strings[11]);
    
    addGap(10);
   
    //listen 
    dataPanel.getModel().addListener(this);
    }
   catch (Exception e) {ErrorLog.log(e);}          
   }
       
  public void onChange(Object source, Object event)
   { }
   
  public void actionPerformed(ActionEvent event)
   {
    try
    {
    // Button actions are routed to onChange with null source and event.
    onChange(null,null);
    }
   catch(Exception e){ErrorLog.log(e);}
   }
       
  public void refresh() //do nothing
   {}
   
  public ChangeNotifier getConfig()
   { return null;
   }
  
  /**
   * An exception while checking is logged and reported as invalid input.
   */
  public boolean isInputValid() 
   {
    try
    {
     return staticsPanel.isInputValid();
    }
   catch(Exception e) {ErrorLog.log(e);}
   return false;
   }
    
  public void apply() 
   {
                        
    try
    {
     //settings values

     settings.dataValue=dataPanel.getValue();
     settings.staticsValue=staticsPanel.getValue();
     settings.periodValue=periodPanel.getValue();    
     // The double from the clamp helper is narrowed to float for the settings field.
     settings.fieldValue=(float)SwingUtils.clampDoubleField(valueField,25d,10d,200d);
     settings.saveSelected=saveCheckBox.isSelected(); 
     // Shifts the zero-based selection to one-based: the first item stores 1, and no selection
     // (-1) stores 0.
     settings.choiceIndex=1+choiceBox.getSelectedIndex();
     // Any exception in these assignments is logged; fields assigned before it keep their new
     // values.
     settings.limitValue=SwingUtils.clampIntField(limitField,0,0,100000);
    }
    catch (Exception e) {ErrorLog.log(e);}
   }

  static 
   {
   String[] strs=new String[16];
   int st=-1,ch;
   // Same per-pass XOR scheme as the table model but with its own five-value key; sixteen passes
   // fill slots in a permuted order.
   do {String t="", s="";
     st++;
     int xorBy=1;
     for (int i=0;i<t.toCharArray().length ;i++)
     {if (i%5==0) xorBy=67;
      if (i%5==1) xorBy=125;
      if (i%5==2) xorBy=22;
      if (i%5==3) xorBy=101;
      if (i%5==4) xorBy=90;
      ch=(int)t.toCharArray()[i]^xorBy;
      s+=(char)ch;
     }
     switch (st)
     {
        case 0: strs[2] = s.intern(); break;
        case 1: strs[1] = s.intern(); break;
        case 2: strs[3] = s.intern(); break;
        case 3: strs[15] = s.intern(); break;
        case 4: strs[6] = s.intern(); break;
        case 5: strs[7] = s.intern(); break;
        case 6: strs[4] = s.intern(); break;
        case 7: strs[14] = s.intern(); break;
        case 8: strs[0] = s.intern(); break;
        case 9: strs[12] = s.intern(); break;
        case 10: strs[8] = s.intern(); break;
        case 11: strs[9] = s.intern(); break;
        case 12: strs[5] = s.intern(); break;
        case 13: strs[11] = s.intern(); break;
        case 14: strs[10] = s.intern(); break;
        case 15: strs[13] = s.intern(); break;
     }
    } while (st<15); strings=strs; 
 }
  
  public void reset() {}
 }
