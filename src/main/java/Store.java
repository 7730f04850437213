/** A store of an editor's state (ComponentSet holds a left and a right one). */
public class Store
{
  /**
   * Fixed at construction; the no-argument constructor sets it false.
   */
  public final boolean flag;

  public Store() { this(false); }

  public Store(boolean flag) { this.flag = flag; }
}
