/** Guard flag of the histogram file (never set). */
public class Accumulator3
{
  public static boolean branchFlag;
  public static boolean flag;

  /** The zone set up last (ZoneConfig): its preset, value and inside/outside policy. */
  public static Presets preset;
  public static double value;
  public static MissingPolicy policy;

  public static void setup(Presets p, double v, MissingPolicy m)
  {
    preset = p;
    value = v;
    policy = m;
  }
}
