import javax.swing.JPanel;

/** The report window that the Report menu opens; opened is a static flag (false: the normal path). */
public class ReportModule extends JPanel
{
  /**
   * Static, so one flag covers every instance; ReportMenu opens the module only while the flag is
   * false.
   */
  public static boolean opened;
}
