/*
 * Opens a fixed-size, application-modal Swing dialog with a BorderLayout content pane, titled with
 * a string unmasked once when the class loads. The constructor does all the work: it sets
 * modality, size, position and title and then shows the dialog, so creating an instance is what
 * displays it.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

//==================================================================================================
public class AppDialog extends JDialog implements ActionListener {

	private static final String title;
	static{
		// the title is stored XOR-masked
		title=decode("");
	}

	/**
	 * Unmasks by XOR-ing each character with one of five keys chosen by its position modulo 5; the
	 * output always has the same length as the input.
	 */
	private static String decode(String s){
		char[] cs=s.toCharArray();
		for(int i=0;i<cs.length;i++){
			int key;
			switch(i%5){
				case 0: key=122; break;
				case 1: key=32; break;
				case 2: key=41; break;
				case 3: key=83; break;
				default: key=31; break;
			}
			cs[i]=(char)(cs[i]^key);
		}
		return new String(cs).intern();
	}
	

    /** An empty application-modal dialog that is shown as soon as it is created */
	public AppDialog() {
        try{
            // Modality has to be set before the dialog is shown; because it is application-modal,
            // setVisible(true) below does not return until the dialog is closed.
            this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

            // Use BorderLayout
            Container contentPane = getContentPane();
            contentPane.setLayout(new BorderLayout());

            this.setSize(1200,900);
            // The size is set first because centring relative to null uses the dialog's current
            // size to place it in the middle of the screen.
            this.setLocationRelativeTo(null);
            this.setTitle(title);
            
            // Dispose the dialog when it is closed
            this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

            // Display the dialog
            this.setVisible(true);
            this.requestFocus();

        }catch(Exception e){e.printStackTrace();
        }
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
}
//==================================================================================================
