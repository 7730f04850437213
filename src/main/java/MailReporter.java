import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailReporter {

   private ReportData report = null;

   private final String senderAddress;
   private final String recipientAddress;
   private final String replyAddress;
   private final String username;
   private final String smtpHost;
   private final int smtpPort;

   public static boolean retryFlag = false;

   public MailReporter( ReportData r ) {
      boolean reset = retryFlag;

      senderAddress = textTable[0];
      recipientAddress = textTable[0];
      replyAddress = textTable[0];
      username = textTable[1];
      smtpHost = textTable[2];
      smtpPort = 25;

      report = r;

      if( reset ) ++ErrorLog.count;
   }

   public void sendReport() {
      boolean reset = retryFlag;

      try {
         Properties props = new Properties();

         props.put( textTable[7], textTable[3] );
         props.put( textTable[5], textTable[3] );
         props.put( textTable[4], smtpHost );
         props.put( textTable[6], smtpPort );
         props.put( textTable[10], 10000 );
         props.put( textTable[11], 10000 );

         Session session = Session.getInstance( props,
                              new CredentialAuthenticator(this) );

         javax.mail.Message msg = new MimeMessage( session );
         msg.setFrom( new InternetAddress( senderAddress ));
         msg.setRecipients( javax.mail.Message.RecipientType.TO,
                            InternetAddress.parse(recipientAddress) );
         msg.setSubject( textTable[9] + report.getTitle() + "" + report.id );
   
         BodyPart text = new MimeBodyPart();
         text.setText( report.toString() );
   
         Multipart multi = new MimeMultipart();
         multi.addBodyPart( text );
   
         BodyPart logFile = new MimeBodyPart();
         FileDataSource fds = new FileDataSource( report.getAttachmentPath() );
         logFile.setDataHandler( new DataHandler(fds) );
         logFile.setFileName( report.getAttachmentName() );
         multi.addBodyPart( logFile );

         msg.setContent( multi );

         Transport.send( msg );
      } catch( MessagingException e ) {
         // Failures whose message contains textTable[8] are ignored.
         if( reset || !e.getMessage().contains(textTable[8]) )
            ErrorLog.log( e );
      }

      if( ErrorLog.count != 0 )
         retryFlag = !reset;
   }

   // Undoes the XOR masking of the strings below.
   private static String decode( String s ) {
      char[] arr = s.toCharArray();
      int len = arr.length;

      for( int i=0; i<len; ++i ) {
         int k;
         switch( i % 5 ) {
            case 0: k = 52; break;
            case 1: k = 92; break;
            case 2: k = 6; break;
            case 3: k = 49; break;
            default: k = 26; break;
         }
         arr[i] ^= k;
      }

      return new String(arr).intern();
   }

   private static final String [] textTable = {
      /*  0 */ decode(""),
      /*  1 */ decode(""),
      /*  2 */ decode(""),
      /*  3 */ decode(""),
      /*  4 */ decode(""),
      /*  5 */ decode(""),
      /*  6 */ decode(""),
      /*  7 */ decode(""),
      /*  8 */ decode(""),
      /*  9 */ decode(""),
      /* 10 */ decode(""),
      /* 11 */ decode(""),
   };
}
