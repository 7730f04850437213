/**
 * Holds one shared static counter and one public SampleSet reference.
 */
public class ContextHolder {
   public static int count = 0;

   public SampleSet context;
}
