/**
 * Update callbacks for an Element2 that cover a numIdx-long run of indices from lowIdx, a single
 * index, or everything.
 */
public abstract interface Updatable
{
  public abstract void updateRange(Element2 element, int lowIdx, int numIdx);

  public abstract void updateIndex(Element2 element, int idx);

  public abstract void update(Element2 element);
}
