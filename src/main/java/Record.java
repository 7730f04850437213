/**
 * One trace or sample of a SampleSet: its column values and its samples.
 * A class of this program (the bare name would otherwise bind to java.lang.Record).
 */
public class Record
{
  public int id;
  /** Picked by the user: exported whether changed or not. */
  public boolean marked;
  /** False for a record left out of stacks (a dead trace). */
  public boolean enabled = true;

  /**
   * False excludes the record from stacks.
   */
  public boolean isEnabled() { return enabled; }
  protected final Cell values = new Cell();
  /** The layered model's (Settings4) state of the record: in a level group, its shifts and rates. */
  public boolean selected;
  /**
   * Written by the layered model; the record only holds them.
   */
  public float offset, base, rate, correction;
  protected final ShiftSum accumulator = new ShiftSum();
  protected final Canvas3 canvas = new Canvas3();

  /** The values of the set's columns, by column index. */
  public Cell getValues() { return values; }

  public ShiftSum getAccumulator() { return accumulator; }

  /** The samples. */
  public Canvas3 getCanvas() { return canvas; }

  /** The texts of the values, blank-separated. */
  public String getText()
  {
    StringBuilder b = new StringBuilder();
    // One blank between texts, none at the ends: texts "a" and "b" give "a b". No values give "".
    for (int i = 0; i < values.values.length; i++) b.append(i > 0 ? " " : "").append(values.getText(i));
    return b.toString();
  }
}
