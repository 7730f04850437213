/**
 * The 3-D model grid that GridExporter writes: node counts, origin, node spacing and angle,
 * four volumes indexed [x][y][z] and three membranes indexed [x][y].
 */
public class GridData
{
  /**
   * Static, so a single value is shared by every GridData; it starts at zero.
   */
  public static int mode;

  /**
   * Nothing here checks that the arrays match these counts, so whoever fills the grid must keep
   * them in step.
   */
  public int nodeCountX, nodeCountY, nodeCountZ;
  /**
   * A single spacing serves both the x and y axes; z has its own.
   */
  public double originX, originY, originZ, nodeSpacingXY, nodeSpacingZ, angle;
  public float[][][] firstVolume, secondVolume, thirdVolume, fourthVolume;
  public float[][] firstMembrane, secondMembrane, thirdMembrane;

  public int getNodeCountX() { return nodeCountX; }
  public int getNodeCountY() { return nodeCountY; }
  public int getNodeCountZ() { return nodeCountZ; }
  public double getOriginX() { return originX; }
  public double getOriginY() { return originY; }
  public double getOriginZ() { return originZ; }
  public double getNodeSpacingXY() { return nodeSpacingXY; }
  public double getNodeSpacingZ() { return nodeSpacingZ; }
  public double getAngle() { return angle; }
  /**
   * These return the arrays themselves, not copies, so writes through them change this grid.
   */
  public float[][][] getFirstVolume() { return firstVolume; }
  public float[][][] getSecondVolume() { return secondVolume; }
  public float[][][] getThirdVolume() { return thirdVolume; }
  public float[][][] getFourthVolume() { return fourthVolume; }
  public float[][] getFirstMembrane() { return firstMembrane; }
  public float[][] getSecondMembrane() { return secondMembrane; }
  public float[][] getThirdMembrane() { return thirdMembrane; }
}
