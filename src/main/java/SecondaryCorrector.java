/**
 * The PrimaryCorrector of the auxiliary table.
 */
public class SecondaryCorrector extends PrimaryCorrector
{
  /**
   * The single shared instance, created when the class loads; getInstance hands it out.
   */
  protected static final SecondaryCorrector instance = new SecondaryCorrector();

  public static SecondaryCorrector getInstance() { return instance; }

  /**
   * Each call asks AppContext again for the auxiliary table, so nothing is cached here.
   */
  protected DataTable table() { return AppContext.getInstance().getAuxiliaryTable(); }

  /**
   * The secondary index is likewise fetched from AppContext on every call.
   */
  protected IndexMap index() { return AppContext.getInstance().secondaryIndex(); }
}
