/**
 * Data holder bound to a Context; starts with kind 1 and count 0.
 */
public class Profile {
  final Context owner;
  
  public int kind;
  
  public long[] values;
  
  public int count;
  
  public double minValue, maxValue;

  protected Profile(Context owner) {
    this.owner=owner;
    kind = 1;
    count=0;
   }

}
