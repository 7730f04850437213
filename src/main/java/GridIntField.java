/** The int fields of GridExporter's file header, in file order; gdi_Total counts them. */
public enum GridIntField
{
  /**
   * GridExporter writes each field at 4 * ordinal; gdi_Total must stay last to count them.
   */
  gdi_NodeCountX, gdi_NodeCountY, gdi_NodeCountZ, gdi_VolumeCount, gdi_MembraneCount, gdi_Total
}
