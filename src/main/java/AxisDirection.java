/** Direction of the vertical axis: Normal grows upwards, Inverted downwards (time, depth). */
public enum AxisDirection
{
  Normal, Inverted
}
