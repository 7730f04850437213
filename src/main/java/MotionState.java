/*
 * A serializable record of one motion's start and target points, with its derived distance and
 * heading, plus history buffers, running sums and bounds. computeHeading sets computed and derives
 * distance and heading from the points. reset clears hit and the four sums, but leaves the points,
 * bounds, indices and history as they were.
 */
import java.io.Serializable;

public class MotionState implements Serializable
{
  public boolean hit = false;
  public boolean computed = false;
  
  public double startX = 0;
  public double startY = 0;
  public double targetX = 0;
  public double targetY = 0;
  public double distance = 0;
  public double heading = 0;
  public int steps = 0;

  public float speed = -9999;
  
  public float[] xHistory = new float[10];
  public float[] yHistory = new float[10];

  public double sumX = 0;
  public double sumY = 0;
  public double sumXX = 0;
  public double sumXY = 0;

  public double minX = 0;
  public double maxX = 0;
  public double minY = 0;
  public double maxY = 0;

  public int minIndex = -9999;
  public int maxIndex = -9999;
  
  public void reset()
  {
    hit = false;
    sumX = 0;
    sumY = 0;
    sumXX = 0;
    sumXY = 0;
  }
  public void computeHeading()
  {
    computed = true;
    double dx = targetX - startX;
    double dy = targetY - startY;
    // The 1e-40 term keeps the square root's argument positive. When start equals target the
    // distance is 1e-20, which is below 0.01, so heading stays 0.
    distance = Math.sqrt(dx*dx + dy*dy + 1e-40);
    heading = 0;
    if( distance>0.01 )
    {
      heading = Math.atan2(dy,dx);
    }
  }
}
