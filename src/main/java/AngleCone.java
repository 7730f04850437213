/**
 * Tests whether a direction angle in radians lies inside a cone with a given centre angle and full
 * width, and optionally also inside the mirrored cone pointing the opposite way. setCone stores
 * each cone axis as a unit vector, along with the cosine of half the width. contains then compares
 * the tested direction's dot product with that cosine, so angle wrap-around never needs handling.
 * The default cone is centred on 0, is 1.0 rad wide and is two-sided. The width is clamped to
 * (0.001, π−0.001), which keeps cosHalfWidth positive, so the two cones never overlap.
 */
public class AngleCone
{
  protected boolean bothDirections = false;
  protected double angle = 0;
  protected double width = 0;
  
  protected double dirX;
  protected double dirY;
  protected double oppDirX;
  protected double oppDirY;
  protected double cosHalfWidth = 0;
  
  public AngleCone()
  {
    setCone(0, 1.0, true);
  }
  
  public boolean contains(double direction)
  {
    try
    {
      double cv = Math.cos(direction);
      double sv = Math.sin(direction);

      double dot = cv*dirX + sv*dirY;
      // The dot product of two unit vectors is the cosine of the angle between them. With width
      // 1.0 the threshold is cos 0.5 ≈ 0.878, so a direction 0.4 rad off the axis passes (cos 0.4
      // ≈ 0.921).
      if( dot>=cosHalfWidth ) return true;
      if( !bothDirections ) return false;

      // outside the cone; check the opposite direction
      dot = cv*oppDirX + sv*oppDirY;
      if( dot>=cosHalfWidth ) return true;
    }
    catch( Exception e )
    {
      ErrorLog.log(e);
    }

    return false;
  }
  
  public void setCone(double angle, double width, boolean bothDirections)
  {
    try
    {
      this.bothDirections = bothDirections;
      this.angle = angle;
      
      this.width = width;
      this.width = Math.max(this.width,0.001);
      this.width = Math.min(this.width, Math.PI - 0.001);
      
      cosHalfWidth = Math.cos(0.5*this.width);

      while( this.angle>2.0*Math.PI )
      {
        this.angle -= 2.0*Math.PI;
      }

      while( this.angle<0 )
      {
        this.angle += 2.0*Math.PI;
      }
      
      dirX = Math.cos(this.angle);
      dirY = Math.sin(this.angle);
      oppDirX = Math.cos(this.angle + Math.PI);
      oppDirY = Math.sin(this.angle + Math.PI);
    }
    catch (Exception e) { ErrorLog.log(e); }
  }
  
  public void applyTo(Document d)
  {
  }
}
