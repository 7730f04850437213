/** The double fields of GridExporter's file header, in file order; gdd_Total counts them. */
public enum GridDoubleField
{
  /**
   * GridExporter writes each field at 8 * ordinal, so reordering these changes the file layout.
   */
  gdd_OriginX, gdd_OriginY, gdd_OriginZ, gdd_NodeSpacingX, gdd_NodeSpacingY, gdd_NodeSpacingZ, gdd_Angle, gdd_Total
}
