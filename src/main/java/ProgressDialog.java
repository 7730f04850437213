/*
 * Modal dialog that wraps a ContentPanel, sizes and centres itself, and shows itself from its own
 * constructor. It disposes itself when notified that a frame was added or removed, printing a
 * message on removal. Its labels are decoded once at class load by an XOR routine.
 */
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class ProgressDialog extends JDialog implements ActionListener, ConfigStore, FrameListener  {
	
	protected ContentPanel panel;
	protected int status = 0;
	
	/**
	 * Index 0 is the window title, 1 the BorderLayout constraint for the panel, and 2 the message
	 * printed on frame removal.
	 */
	private static final String[] labels = {
		decode(""), decode(""), decode("")};
	
	public ProgressDialog(boolean previewOnly, boolean start) {
		try {	
			this.panel= new ContentPanel(previewOnly, this, start);
			this.getContentPane().setLayout(new BorderLayout());
			this.getContentPane().add(this.panel, labels[1]);
			// Modality is set before setVisible, so setVisible blocks until the dialog closes and
			// the lines after it run only then.
			this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			this.setSize(650, 750);
			this.setTitle(labels[0]);
			// A null component centres the dialog on the screen.
			this.setLocationRelativeTo(null);
			this.setVisible(true);
			this.requestFocus();
		}
		catch (Exception e) { ErrorLog.report(e);}
	}
	
	/**
	 * Failures in dispose are logged and not rethrown.
	 */
	@Override
	public void onFrameAdded(ContentPanel ef) {
		try {	
			this.dispose();
		}
		catch (Exception e) { ErrorLog.report(e);}
	}
	
	@Override
	public void onFrameRemoved(ContentPanel ef) {
		try {
			System.out.println(labels[2]);
			this.dispose();
		}
		catch (Exception e) { ErrorLog.report(e);}
	}
	
	/**
	 * Change and action events are accepted but ignored.
	 */
	public void onChange(Object prevValue, Object newValue) { }

	@Override
	public void actionPerformed(ActionEvent ae) { }

	// XOR-decodes an embedded string
	private static String decode(String text) {
		// Each character is XORed with a key picked by its position modulo 5 and the result is
		// interned; running the routine twice restores the input.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 116;
					break;
				case 1:
					key = 10;
					break;
				case 2:
					key = 68;
					break;
				case 3:
					key = 21;
					break;
				default:
					key = 54;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
