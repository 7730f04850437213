/*
 * Builds an application-modal dialog with one row per optimizer rule, each row holding a label, a
 * text field and a button, plus a closing button. Pressing a row's button reads that row's field
 * through SwingUtils.clampDoubleField. It then sends two formatted messages naming the row's
 * option and value, refreshes the application context and commits a log entry. Buttons are matched
 * to fields by position in the parallel rowButtons and rowFields lists. All displayed and
 * formatted text comes from a static string table that is transformed once when the class is
 * initialized.
 */
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class InputDialog
    extends JDialog
    implements ActionListener,
    ConfigStore
{
    /**
     * The static string table is filled during class initialization, which finishes before this
     * instance initializer reads it.
     */
    protected JButton okButton = new JButton(strings[2]);
    /**
     * rowButtons and rowFields are parallel lists: index i holds the button and the field of rule
     * row i + 1.
     */
    protected ArrayList < JButton > rowButtons = new ArrayList < JButton > ();
    protected ArrayList < JTextField > rowFields = new ArrayList < JTextField > ();
    
    public InputDialog()
    {
        super();
        
        
        try
        {
            getContentPane().setLayout(new BorderLayout());
            
            AppContext appContext = AppContext.getInstance();
            OptimizerAlgorithm optimizerAlgorithm = appContext.getOptimizer().getAlgorithm();
            
            // Rule numbers in the labels start at 1, while grid rows and list indices start at 0.
            int ruleCount = optimizerAlgorithm.getRuleCount();
            
            BasePanel dataPanel = new BasePanel(3);
            
            int row = 0;
            for (int i = 1; i <= ruleCount; ++i)
            {
                String label = String.format(strings[0], i);
                JTextField textField = new JTextField(strings[5]);
                JButton button = new JButton(strings[3]);
                button.addActionListener(this);
                
                rowButtons.add(button);
                rowFields.add(textField);
                
                // Column 0 holds the label, column 1 the field and column 2 the button, and row
                // advances once per rule.
                dataPanel.placeComponent(new JLabel(label), row, 0, 1.0, 0.0);
                dataPanel.placeComponent(textField, row, 1, 1.0, 2.0);
                dataPanel.placeComponent(button, row, 2, 1.0, 0.0);
                
                row += 1;
            }
            
            BoxPanel buttonPanel = new BoxPanel(Orientation.Horizontal,
                3, null);
            
            buttonPanel.addSpacing(10);
            
            buttonPanel.addComponent(okButton, 0);
            buttonPanel.addSpacing(10);
            
            okButton.addActionListener(this);
            
            getContentPane().add(dataPanel, strings[6]);
            getContentPane().add(buttonPanel, strings[1]);
            
            setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            
            pack();
            // Widens the packed size by 100 px and keeps the packed height.
            setSize(getSize().width + 100, getSize().height);
            setTitle(strings[4]);
            
            setLocationRelativeTo(null);
            
            // Because the dialog is application-modal, setVisible(true) does not return until it
            // is hidden or disposed, so the focus request below runs only after that.
            setVisible(true);
            requestFocus();
        }
        catch (Exception e)
        {
            ErrorLog.report(e);
        }        
    }
    
    
    /**
     * The body is empty, so change notifications passed to this method have no effect.
     */
    public void onChange(Object id, Object value)
    {
    }
    
    
    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        try
        {
            AppContext appContext = AppContext.getInstance();
            
            // Each press is compared by identity against every row button, and the matching index
            // selects both the field and the option number i + 1.
            for (int i = 0; i < rowButtons.size(); ++i)
            {
                if (actionEvent.getSource() == rowButtons.get(i))
                {
                    JTextField textField = rowFields.get(i);
                    
                    // The field is read again on every press, so pressing the same button twice
                    // resends whatever value the field currently holds.
                    double value = SwingUtils.clampDoubleField(
                        textField,
                        2000.0,
                        10.0,
                        50000.0);
                    
                    String paramName = Options2.getOptionName(i + 1);
                    
                    
                    appContext.getMessenger().sendMessage(String.format(strings[9], paramName, value));
                    
                    
                    appContext.getMessenger().sendMessage(String.format(strings[8], paramName, value));
                    
                    // The refresh comes after both messages are sent, and the log entry then
                    // records the option name next to the value.
                    appContext.refresh();
                    LogEntry devLog = appContext.getLog().newEntry();
                    devLog.setHeading(strings[7]);
                    devLog.addLine(paramName + strings[10] + Double.toString(value));
                    devLog.commit();
                }
            }
            
            // Disposing here also lets the modal setVisible call in the constructor return.
            if (actionEvent.getSource() == okButton)
            {
                dispose();
            }
        }
        catch (Exception e)
        {
            ErrorLog.report(e);
        }
    }
    
    
    /**
     * Holds eleven entries, addressed by fixed indices elsewhere in the class; each one starts as
     * a literal and is rewritten by the loop below.
     */
    private static final String strings[] = new String[11];
    static
    {
        {
            String text = "";
            strings[0] = text;
        }{
            String text = "";
            strings[1] = text;
        }{
            String text = "";
            strings[2] = text;
        }{
            String text = "";
            strings[3] = text;
        }{
            String text = "";
            strings[4] = text;
        }{
            String text = "";
            strings[5] = text;
        }{
            String text = "";
            strings[6] = text;
        }{
            String text = "";
            strings[7] = text;
        }{
            String text = "";
            strings[8] = text;
        }{
            String text = "";
            strings[9] = text;
        }{
            String text = "";
            strings[10] = text;
        }
        
        // Each character is XORed with one of five keys chosen by its position modulo 5, so the
        // key sequence repeats every five characters.
        for (int index = 0; index < strings.length; ++index)
        {
            String value =  strings[index];
            char[] data = value.toCharArray();
            int length = data.length;
            
            for (int pos = 0; pos < length; ++pos)
            {
                int key;
                
                switch (pos % 5)
                {
                    case 0:
                        key = 17;
                        break;
                    case 1:
                        key = 69;
                        break;
                    case 2:
                        key = 58;
                        break;
                    case 3:
                        key = 85;
                        break;
                    default:
                        key = 91;
                        break;
                }
                
                data[pos] = (char)(data[pos] ^ key);
            }
            
            // The rewritten text is interned, so equal entries share one String instance.
            strings[index] = new String(data).intern();
        }
    }
}
