/**
 * The program's one context object.
 */
public class AppContext
{
  protected static final AppContext instance = new AppContext();
  protected static final Context session = new Context();
  protected static final Settings3 settings = new Settings3();

  public static boolean flag = false;
  public static boolean Vb = false;
  public static boolean invertFlag = false;
  public static boolean toggleState = false;
  public static boolean toggled = false;
  public static boolean toggleFlag = false;
  public static boolean branchFlag = false;
  public static boolean debugFlag = false;
  public static boolean altMode = false;

  /** The one context; callers' instance()/current()/get() and App.getInstance() are this. */
  public static AppContext getInstance() { return instance; }

  protected final Database database = new Database();

  /** The project database. */
  public Database db() { return database; }

  protected final TableSet tableSet = new TableSet();

  public TableSet tables() { return tableSet; }

  /** The project's folder, where its files are read and written. */
  public String dataDirectory = System.getProperty("user.dir");

  public String getDataDirectory() { return dataDirectory; }

  /** True while a table import runs (beginImport .. endImport). */
  public volatile boolean importing;

  public void beginImport() { importing = true; }

  public void endImport() { importing = false; }

  protected final DataTable mainTable = new DataTable2();
  protected final DataTable auxiliaryTable = new DataTable2();
  protected final TableRegistry tableRegistry = new TableRegistry();
  protected javax.swing.JFrame mainFrame;

  /** The main table; callers' primary/first table is this one. */
  public DataTable getMainTable() { return mainTable; }

  /** The auxiliary table; callers' secondary/second table is this one. */
  public DataTable getAuxiliaryTable() { return auxiliaryTable; }

  /** Tells listeners which column of which table changed (callers' getTableEvents). */
  public TableRegistry getTableRegistry() { return tableRegistry; }

  public javax.swing.JFrame getMainFrame() { return mainFrame; }

  public void setMainFrame(javax.swing.JFrame frame) { mainFrame = frame; }

  /** True once the main window is up. */
  public boolean isReady() { return mainFrame != null; }

  protected final SampleLoader sampleLoader = new SampleLoader();

  /** The program's services (this context): getSampleLoader. */
  public AppContext getServices() { return this; }

  public SampleLoader getSampleLoader() { return sampleLoader; }

  /** The columns of the records' table. */
  public java.util.ArrayList<Item> getItems()
  {
    java.util.ArrayList<Item> items = new java.util.ArrayList<>();
    for (int c = 0; c < database.getTable().getColumnCount(); c++) items.add(new Item(database.getTable(), c));
    return items;
  }

  protected final IndexMap primaryIndex = new IndexMap();
  protected final IndexMap secondaryIndex = new IndexMap();

  /** The row of each record id in the main table. */
  public IndexMap primaryIndex() { return primaryIndex; }

  /** The row of each record id in the auxiliary table. */
  public IndexMap secondaryIndex() { return secondaryIndex; }

  protected final java.util.HashMap<String, Double> values = new java.util.HashMap<>();
  protected final java.util.HashMap<String, Double> defaults = new java.util.HashMap<>();

  /** The project's named values and their defaults. */
  public void setValue(String key, double value) { values.put(key, value); }

  public void setDefault(String key, double value) { defaults.put(key, value); }

  /** The velocity (m/s) of the layer above a layer model's upper depth. */
  protected double layerScale = 1000;

  public double getLayerScale() { return layerScale; }

  protected final DataStore store = new DataStore(new DatabaseBase());
  protected boolean fullScale;

  public DataStore getStore() { return store; }

  public boolean isFullScale() { return fullScale; }

  /** The session: its Profile. */
  public static Context getSession() { return session; }

  public static Settings3 getSettings() { return settings; }

  protected final RunParams runParams = new RunParams();
  protected final Log log = new Log();

  /** The parameters of the model-fitting passes. */
  public RunParams getRunParams() { return runParams; }

  public Log getLog() { return log; }

  protected final SeriesData2 seriesData = new SeriesData2();
  protected final Projector projector = new Projector();

  /** The series that cross-sections show. */
  public SeriesData2 getSeriesData() { return seriesData; }

  /** Model to grid and chart coordinates. */
  public Projector getProjector() { return projector; }

  protected final ProspectFileManager prospectFiles = new ProspectFileManager();

  /** The prospect's attribute files. */
  public ProspectFileManager getProspectFileManager() { return prospectFiles; }

  protected String projectName = "";
  protected ProjectStore projectStore;

  /** The open project's name and the store of its database's tables. */
  public String getProjectName() { return projectName; }

  public ProjectStore getProjectStore() { return projectStore; }

  protected final PluginManager pluginManager = new PluginManager();

  public PluginManager getPluginManager() { return pluginManager; }

  /** Adds to set the records of count rows of the records' table from row start, with every column. */
  public void loadSamples(SampleSet set, long start, int count, boolean all)
  {
    RecordTable t = database.getTable();
    int[] cols = new int[t.getColumnCount()];
    for (int c = 0; c < cols.length; c++)
      cols[c] = set.getSchema().addColumn(t.getName(), t.getColumnName(c), t.getColumnType(c));
    for (long r = start; r < Math.min(start + count, t.getRowCount()); r++)
    {
      Cell values = set.addRecord().getValues();
      for (int c = 0; c < cols.length; c++)
        values.set(cols[c], t.getDouble(r, c));
    }
  }

  /** Repaints the main window, so that its views show the tables as they now are. */
  public void refresh()
  {
    if (mainFrame != null) mainFrame.repaint();
  }
}
