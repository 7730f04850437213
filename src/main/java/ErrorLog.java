/**
 * The program's error log: every caught exception is written here.
 */
public class ErrorLog
{
  public static int counter = 0;
  public static int count = 0;

  public static void log(Throwable e)
  {
    // Timestamped line, then the stack trace, both to standard error.
    System.err.println(new java.util.Date() + " " + e);
    e.printStackTrace();
  }

  public static void report(Throwable e) { log(e); }
}
