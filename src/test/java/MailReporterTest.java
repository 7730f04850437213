import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

class MailReporterTest
{
  @Test
  void reportWithHiddenSenderReachesNoServerAndIsNotLogged(@TempDir Path dir) throws Exception
  {
    // JavaMail's defaults, as the reporter's host and property keys are hidden: localhost, port 25
    GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
    smtp.start();
    PrintStream err = System.err;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    try
    {
      Path file = dir.resolve("error.log");
      Files.writeString(file, "trace");
      System.setErr(new PrintStream(log));
      new MailReporter(new ReportData("crash", "body", file.toString())).sendReport();
    }
    finally
    {
      System.setErr(err);
      smtp.stop();
    }
    // the sender address is empty: InternetAddress refuses it before any connection,
    // and the failure is dropped as its message contains the (empty) ignored text
    assertEquals(0, smtp.getReceivedMessages().length);
    assertEquals("", log.toString());
  }
}
