/** A view of the auxiliary table. */
public class AuxiliaryPanel extends DataTablePanel
{
  /**
   * The table is taken from the context once, when the panel is built.
   */
  public AuxiliaryPanel() { super(AppContext.getInstance().getAuxiliaryTable()); }
}
