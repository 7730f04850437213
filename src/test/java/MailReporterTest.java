import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MailReporterTest
{
  @Test
  void aFailedReportIsDropped(@TempDir Path dir) throws Exception
  {
    // System.err is swapped for a buffer and restored in finally, so later tests keep their
    // output.
    PrintStream err = System.err;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    try
    {
      Path file = Files.writeString(dir.resolve("error.log"), "trace");
      System.setErr(new PrintStream(log));
      // the sender address is hidden (""): InternetAddress refuses it before any connection,
      // and the failure is dropped as its message contains the (hidden, empty) ignored text
      new MailReporter(new ReportData("crash", "body", file.toString())).sendReport();
    }
    finally
    {
      System.setErr(err);
    }
    // Nothing at all was printed for the dropped failure.
    assertEquals("", log.toString());
  }
}
