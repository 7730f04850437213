/** Resets the document: empties both tables (guard: a static flag, false on the normal path). */
public class ResetTask
{
  public static boolean guard;

  public ResetTask()
  {
    // The reset happens in the constructor, so every new ResetTask clears again.
    AppContext.getInstance().clearAll();
  }
}
