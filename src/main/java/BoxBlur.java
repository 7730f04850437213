/**
 * Blurs a 2D float grid in place with a box filter, replacing each cell by the mean of all cells
 * within radius along both axes, clipped at the grid edges. The input is first copied into the
 * reusable data buffer so every average reads original values, not cells already blurred in this
 * pass.
 */
public class BoxBlur
{
  protected float[][] data = new float[3][3];
  
  // ===========================================================================
  public void blur(float[][] src, int radius)
  {
    try
    {
      int rows = src.length;
      // Assumes a rectangular grid; an empty outer array throws here, and the exception is
      // printed.
      int cols = src[0].length;
      
      // The buffer is reallocated only when either dimension differs, so repeated calls on
      // same-sized grids reuse it.
      boolean recreate = (rows != data.length);
      if (recreate == false)
      recreate = (cols != data[0].length);
      
      if (recreate == true)
      data = new float[rows][cols];
      
      // clone the src data
      for (int x = 0; x < rows; x++)
      {
        for (int y = 0; y < cols; y++)
        {
          data[x][y] = src[x][y];
        }
      }
       
      for (int x = 0; x < rows; x++)
      {
        for (int y = 0; y < cols; y++)
        {
          // ...blur by box kernel
          int minX = Math.max(x - radius, 0);
          int maxX = Math.min(x + radius, rows - 1);
          int minY = Math.max(y - radius, 0);
          int maxY = Math.min(y + radius, cols - 1);
           
          float sum = 0.0f;
          int sampleCount = 0;
          
          for (int m = minX; m <= maxX; ++m)
          {
            for (int n = minY; n <= maxY; ++n)
            {
              sum += data[m][n];
              
              ++sampleCount;
            }
          }
          
          // With radius 1, corner (0,0) of a 3x3 grid averages 4 cells (rows 0-1, columns 0-1),
          // while the centre averages all 9.
          src[x][y] = sum / sampleCount;
        }
      } 
    }
    catch (Exception ex) 
    {
      ex.printStackTrace();
    }    
  }
  
}
