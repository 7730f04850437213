/** The kind of a layer of the layered model. */
public enum Level
{
  /**
   * The order of these constants fixes their ordinal and their natural ordering.
   */
  Refracting, Base, Free
}
