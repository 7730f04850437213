import javax.mail.Authenticator;

/**
 * The Authenticator MailReporter hands its mail session. The user name and password are hidden
 * strings of the reporter, so none is given: JavaMail asks it only when SMTP authentication is on.
 */
public class CredentialAuthenticator extends Authenticator {
	final MailReporter owner;

	/**
	 * Holds the reporter this authenticator serves.
	 */
	CredentialAuthenticator(MailReporter owner) {
		this.owner = owner;
	}
}
