public class AngleCone
{
  protected boolean enabled = false;
  protected double angle = 0;
  protected double halfWidth = 0;
  
  protected double dirX;
  protected double dirY;
  protected double oppDirX;
  protected double oppDirY;
  protected double cosHalfWidth = 0;
  
  public AngleCone()
  {
    setCone(0, 1.0, true);
  }
  
  public boolean contains(double v)
  {
    try
    {
      double cv = Math.cos(v);
      double sv = Math.sin(v);

      double df = cv*dirX + sv*dirY;
      if( df>=cosHalfWidth ) return true;
      if( !enabled ) return false;

      // outside the cone; check the opposite direction
      df = cv*oppDirX + sv*oppDirY;
      if( df>=cosHalfWidth ) return true;
    }
    catch( Exception e )
    {
      ErrorLog.log(e);
    }

    return false;
  }
  
  public void setCone(double angle, double width, boolean enabled)
  {
    try
    {
      this.enabled = enabled;
      this.angle = angle;
      
      this.halfWidth = width;
      this.halfWidth = Math.max(this.halfWidth,0.001);
      this.halfWidth = Math.min(this.halfWidth, 3.1405926535897932);
      
      cosHalfWidth = Math.cos(0.5*this.halfWidth);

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
