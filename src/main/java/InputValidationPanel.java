/*
 * Provides a bordered panel where the user types a file name, with a status line and a preview of
 * the full path, both refreshed on every edit. The panel listens to its own text field: each
 * insert, remove or change reruns validateInput, stores the result in valid and then calls the
 * notifier, whose listeners can read isInputValid or getValue. validateInput checks length and
 * character rules, prefixes a folder chosen by the data kind, and rejects the name when the folder
 * is missing or the target file already exists. All user-visible strings come from an array
 * unmasked when the class loads.
 */
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

//==================================================================================================
//
//Classname: InputValidationPanel
//Description: Contains labels and controls to enter a file name
//
//==================================================================================================

/** has an input panel to enter and validate */
public class InputValidationPanel extends BasePanel implements
		DocumentListener {

	public DataKind2 kind;

	/** Result of the last validation */
	protected boolean valid;

	/**
	 * Listeners registered here are called after each edit, once valid has been updated, with this
	 * panel as the source.
	 */
	protected ChangeNotifier notifier = new ChangeNotifier();

	protected JTextField input = new JTextField("");

	protected JLabel messageLabel = new JLabel("", SwingConstants.LEFT);

	protected JLabel previewLabel = new JLabel("", SwingConstants.LEFT);

	// ----------------------------------------------------------------------------------------------
	public InputValidationPanel(int borderThickness, DataKind2 kind) {
		// messages is static, so it is already unmasked by the time the constructor passes one of
		// its entries to super.
		super(borderThickness, messages[13]);

		try {
			this.kind = kind;
            input.getDocument().addDocumentListener(this);

			// i is the row passed to placeComponent and is advanced once per row, giving four
			// rows.
			int i = 0;
			placeComponent(new JLabel(messages[9]), i, 1, 0.0, 10.0);
			++i;
			placeComponent(new JLabel(messages[11]), i, 0, 0.0, 0.0);
			placeComponent(input, i, 1, 0.0, 10.0);
			++i;
			placeComponent(new JLabel(messages[10]), i, 0);
			placeComponent(messageLabel, i, 1, 1.0, 10.0);
			++i;
			placeComponent(new JLabel(messages[12]), i, 0, 0.0, 0.0);
			placeComponent(previewLabel, i, 1, 1.0, 10.0);
			Alignment.apply(previewLabel, -2, null, false);
			++i;

			// Validating once here makes valid and both labels match the field's initial text
			// before any edit happens.
			valid = validateInput();

		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public ChangeNotifier getNotifier() {
		return notifier;
	}

	/** @return the text of the input field */
	public String getValue() {
		return input.getText();
	}

    public void setValue(String v) {
        try{
            input.setText(v);

        }catch(Exception e){ErrorLog.log(e);
        }
    }

	public boolean validateInput() {
        try{
    		// check the contents of the text field and show the result
    		String fileName = input.getText();
    		String folder = "";

    		// check for a too short string
    		messageLabel.setText("");
    		// The checks run in order and stop at the first failure, each showing its own red
    		// message: e.g. "ab" fails on length before isName or the letter rule is tried.
    		if (fileName.length() < 3) {
    			messageLabel.setForeground(Color.red);
    			messageLabel.setText(messages[2]);
    			return false;
    		} else if (TimeFormat.isName(fileName, true, true, true)==false) {
    			messageLabel.setForeground(Color.red);
    			messageLabel.setText(messages[1]);
    			return false;
    		} else if (TimeFormat.startsWithLetter(fileName) == false) {
                messageLabel.setForeground(Color.red);
                messageLabel.setText(messages[8]);
                return false;
    		}

    		folder = "";

            // pick the folder prefix for the data kind
            if(this.kind==DataKind2.Statics) folder=AppContext2.getProjectsFolder();
            else if(this.kind==DataKind2.AVO) folder=AppContext2.getProjectsFolder();
            else if(this.kind==DataKind2.Velocity) folder=AppContext2.getProjectsFolder();
            else if(this.kind==DataKind2.Geometry) folder=AppContext2.getProjectsFolder();
            else if(this.kind==DataKind2.Residual) folder=AppContext2.getProjectsFolder();

    		String fullFileName = folder + fileName;

    		// show the full name in the preview label
    		String previewName = fullFileName;
    		// Only Statics and Residual append a kind-specific suffix to the preview; other kinds
    		// preview fullFileName unchanged.
    		if(this.kind==DataKind2.Statics) previewName=previewName+messages[7];
    		else if(this.kind==DataKind2.Residual) previewName=previewName+messages[6];
    		// The preview is set before the existence checks, so it is shown even when one of them
    		// rejects the name.
    		previewLabel.setText(previewName);

            boolean exists=FileUtils.exists(folder);
            if(!exists){
                messageLabel.setForeground(Color.red);
                messageLabel.setText(messages[4]);
                return false;
            }

            // Both the bare name and the suffixed preview name are checked, so an existing file
            // under either name makes the input invalid; without a suffix both checks test the
            // same path.
            exists=FileUtils.exists(fullFileName);
            if(exists){
                messageLabel.setForeground(Color.red);
                messageLabel.setText(messages[0]);
                return false;
            }

            exists=FileUtils.exists(previewName);
            if(exists){
                messageLabel.setForeground(Color.red);
                messageLabel.setText(messages[0]);
                return false;
            }
    		messageLabel.setForeground(Color.blue);
    		messageLabel.setText(messages[5]);

            return true;

        }catch(Exception e){ErrorLog.log(e);
            // The message changes, but its colour stays whatever it was before, and the input
            // counts as invalid.
            messageLabel.setText(messages[3]);
            return false;
        }
	}

	// interface DocumentListener implementation
	@Override
	public void insertUpdate(DocumentEvent e) {
		try {
			// All three DocumentListener callbacks do the same work, so an edit of any kind
			// revalidates before listeners are notified.
			valid = validateInput();
			notifier.notifyListeners(this, null);
		} catch (Exception x) {
			ErrorLog.log(x);
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		try {
			valid = validateInput();
			notifier.notifyListeners(this, null);
		} catch (Exception x) {
			ErrorLog.log(x);
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		try {
			valid = validateInput();
			notifier.notifyListeners(this, null);
		} catch (Exception x) {
			ErrorLog.log(x);
		}
	}

	public void disableInput() {
		try{
			input.setEnabled(false);
			this.setEnabled(false);
		}catch(Exception x){ErrorLog.log(x);
		}
	}

	public void enableInput() {
		try{
			input.setEnabled(true);
			this.setEnabled(true);
		}catch(Exception x){ErrorLog.log(x);
		}
	}

	// ----------------------------------------------------------------------------------------------
	public boolean isInputValid() {
		// Returns the result cached by the last validation rather than checking again.
		return valid;
	}

	// ----------------------------------------------------------------------------------------------
    private static final String[] messages;
    static{
        // strings are stored XOR-masked
        String[] encoded={"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] temp=new String[encoded.length];
        for(int i=0;i<encoded.length;i++){
            temp[i]=decode(encoded[i]);
        }
        messages=temp;
    }

    /**
     * Same scheme as the other unmask methods, with its own five keys cycled by position modulo 5.
     */
    private static String decode(String s){
        char[] cs=s.toCharArray();
        for(int i=0;i<cs.length;i++){
            int key;
            switch(i%5){
                case 0: key=57; break;
                case 1: key=51; break;
                case 2: key=95; break;
                case 3: key=70; break;
                default: key=86; break;
            }
            cs[i]=(char)(cs[i]^key);
        }
        return new String(cs).intern();
    }
	// ----------------------------------------------------------------------------------------------
}
//==================================================================================================
