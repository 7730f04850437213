/**
 * Mutable 3D double vector whose methods overwrite its own components: set assigns them, normalize
 * scales to unit length, and cross and componentwiseMultiply store results computed from two other
 * vectors.
 */
public class Vector3
{
  public double x = 0.0;
  public double y = 0.0;
  public double z = 0.0;
  
  public Vector3()
  {
  }
  
  public void set(double setX, double setY, double setZ)
  {
    x = setX;
    y = setY;
    z = setZ;
  }
  
  
  // ===========================================================================
  public void normalize()
  {
    try
    {
      double len = x * x + y * y + z * z;
      
      // The threshold applies to the squared length, so vectors shorter than 1e-10 are left
      // unchanged instead of being divided by a near-zero length.
      if (len < 0.00000000000000000001)
      return;
      
      len = Math.sqrt(len);
      
      x /= len;
      y /= len;
      z /= len;
    }    
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    } 
  }
  
  
  // ===========================================================================
  public void cross(Vector3 v1, Vector3 v2)
  {
    try
    {
      // For (1,0,0) crossed with (0,1,0) the result is (0,0,1); a null argument throws on this
      // line, is logged, and leaves the vector unchanged.
      x = (v1.y * v2.z) - (v1.z * v2.y);
      y = (v1.z * v2.x) - (v1.x * v2.z);
      z = (v1.x * v2.y) - (v1.y * v2.x);
    }    
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    } 
  }
  
  // ===========================================================================
  public void componentwiseMultiply(Vector3 c, Vector3 M)
  {
    try
    {
      // Multiplies matching components, so (2,3,4) and (5,6,7) give (10,18,28).
      x = c.x * M.x;
      y = c.y * M.y;
      z = c.z * M.z;
    }    
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    } 
  }
  
  
}
