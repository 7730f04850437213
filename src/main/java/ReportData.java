import java.io.File;

/** An error report that MailReporter mails: a title, an id, the text, and a file (the log) attached. */
public class ReportData {
	/**
	 * Taken from the clock in milliseconds at construction, so two reports made in the same
	 * millisecond share an id.
	 */
	public final long id = System.currentTimeMillis();
	private final String title, text, attachmentPath;

	public ReportData(String title, String text, String attachmentPath) {
		this.title = title;
		this.text = text;
		this.attachmentPath = attachmentPath;
	}

	public String getTitle() {
		return title;
	}

	public String getAttachmentPath() {
		return attachmentPath;
	}

	public String getAttachmentName() {
		// Only the file name, without its directories.
		return new File(attachmentPath).getName();
	}

	@Override
	public String toString() {
		return text;
	}
}
