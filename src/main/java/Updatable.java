public abstract interface Updatable
{
  public abstract void updateRange(Element2 paramElement2, int lowIdx, int numIdx);

  public abstract void updateIndex(Element2 paramElement2, int idx);

  public abstract void update(Element2 paramElement2);
}
