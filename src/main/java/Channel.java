/**
 * The named channel of a layered model's store (Settings4), on which its level table changes.
 */
public class Channel
{
  public final String name;

  /**
   * The name is final, so a different name needs a new Channel.
   */
  public Channel(String name) { this.name = name; }
}
