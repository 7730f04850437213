/**
 * Tracks the smallest and largest of the integers fed to it, as an inclusive range that starts
 * empty. include and includeAll widen the range, unionWith merges another range into it, and
 * contains tests membership, returning false while the range is empty. The getters throw while the
 * range is empty. reset only clears hasValue, and the next include overwrites the stale bounds.
 */
public class IntRange
{
  protected boolean hasValue = false;
  protected int min = 0;
  protected int max = 0;

  public boolean contains(int v)
  {
    if( hasValue )
    {
      // Both ends are inclusive, so a range built from the single value 5 contains 5.
      if( v>=min && v<=max ) return true;
    }
    return false;
  }
  
  public void reset() { hasValue = false; }
  
  public boolean isValid() { return hasValue; }
  
  public int getSpan() throws Exception
  {
    if( !hasValue ) throw new Exception(message);
    // A single-value range gives 0. The int subtraction wraps on huge spans: Integer.MIN_VALUE to
    // Integer.MAX_VALUE yields −1.
    return (max-min);
  }
  
  public int getMin() throws Exception
  {
    if( !hasValue ) throw new Exception(message);
    return min;
  }
  
  public int getMax() throws Exception
  {
    if( !hasValue ) throw new Exception(message);
    return max;
  }
  
  public void unionWith(IntRange other)
  {
    try
    {
      if( other==null ) return;
      if( !other.isValid() ) return;
      // Including the other range's two ends is enough, because every value between them then lies
      // inside this range as well.
      include(other.getMax());
      include(other.getMin());
    }
    catch( Exception e ) { e.printStackTrace(); }
  }

  public void includeAll( int[] p )
  {
    try
    {
      if( p==null ) return;
      if( p.length<1 ) return;
      // include seeds min and max and sets hasValue when the range was empty, so the loop compares
      // against real bounds. The loop revisits p[0] with no effect.
      include(p[0]);
      for( int i=0; i<p.length; ++i)
      {
        min = Math.min(min,  p[i]);
        max = Math.max(max,  p[i]);
      }
    }
    catch( Exception e )
    {
      ErrorLog.log(e);
    }
  }
  
  public void include(int v)
  {
    if( hasValue )
    {
      min = Math.min(min,  v);
      max = Math.max(max,  v);
    }
    else
    {
      min = v;
      max = v;
    }
    hasValue = true;
  }

  private static final String message;
  /**
   * message, the text of the getters' exceptions, is built once by XORing each character with a
   * key picked by its position modulo 5.
   */
  static
  {
    String s = "";
    char[] ch = s.toCharArray();
    int len = ch.length;
    for( int i=0; i<len; ++i)
    {
      char c = ch[i];
      int b;
      switch( i%5 )
      {
      case 0: b = 35; break;
      case 1: b = 127; break;
      case 2: b = 97; break;
      case 3: b = 117; break;
      default: b = 4; break;
      }
      c = (char) (c ^ b);
      ch[i] = c;
    }
    s = new String(ch);
    s = s.intern();
    message = s;
  }

}
