/**
 * The program's one context object.
 */
public class AppContext implements ThreadOwner
{
  /**
   * Created before session and settings are assigned, so nothing run while constructing the
   * instance may use those two; they are still null then.
   */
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
  public static boolean enabled = false;

  /** The one context; callers' instance()/current()/get() and App.getInstance() are this. */
  public static AppContext getInstance() { return instance; }

  protected final Database database = new Database();

  /** The project database. */
  public Database db() { return database; }

  protected final TableSet tableSet = new TableSet();

  public TableSet tables() { return tableSet; }

  /** The tables as a catalog: getItems(name) lists a table's columns. */
  public TableSet getCatalog() { return tableSet; }

  protected final ListenerRegistry registry = new ListenerRegistry();

  /** The registry of the jobs to run. */
  public ListenerRegistry getRegistry() { return registry; }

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

  /**
   * The initializer after these two fields runs after mainTable and auxiliaryTable are set, as it
   * comes below them; moved above them, it would give the indexes null tables.
   */
  protected final IndexMap primaryIndex = new IndexMap();
  protected final IndexMap secondaryIndex = new IndexMap();
  { primaryIndex.table = mainTable; secondaryIndex.table = auxiliaryTable; }

  /** The row of each record id (a value of the key column) in the main table as it now is. */
  public IndexMap primaryIndex() { return primaryIndex.update(); }

  /** The row of each record id in the auxiliary table as it now is. */
  public IndexMap secondaryIndex() { return secondaryIndex.update(); }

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

  protected final ResultSet results = new ResultSet();

  /** The QC error histograms of SearchTask. */
  public ResultSet getResults() { return results; }

  public Log getLog() { return log; }

  protected final Messenger messenger = new Messenger();

  /** Takes command messages to the outside process (a stand-in). */
  public Messenger getMessenger() { return messenger; }

  protected final SeriesData2 seriesData = new SeriesData2();
  protected final Projector projector = new Projector();

  /** The series that cross-sections show. */
  public SeriesData2 getSeriesData() { return seriesData; }

  /** Model to grid and chart coordinates. */
  public Projector getProjector() { return projector; }

  /**
   * projector must stay declared above: field initializers run in order, and one declared later
   * would still be null here.
   */
  protected Buffer buffer = new Buffer(projector, 0, 0);
  protected final ChartSeries trendSeries = new ChartSeries();
  protected Canvas2 trendView;

  /** The current grid, over the projector's cells. */
  public Buffer getBuffer() { return buffer; }

  /** The layered model ContactGraph links its node sets by (null until one is set). */
  public Settings4 layerModel;

  public Settings4 getLayerModel() { return layerModel; }

  /** The context of the default (open) project and of its optimizer: this one. */
  public static AppContext getDefault() { return instance; }

  public static AppContext getProject() { return instance; }

  public AppContext getOptimizer() { return this; }

  /** The program's layered model (ModelFactory's); its layers are the plies of the fit. */
  public AppFlags3 getModel() { return ModelFactory.getInstance().getListModel(); }

  /** The optimizer's rules: one per ply of the layered model. */
  public OptimizerAlgorithm getAlgorithm() { return getModel(); }

  /** The id, x and y columns of the nodes in the main (first) and auxiliary (second) tables; whether their limit is the extended one. */
  public int[] firstOptions = { 0, 1, 2 }, secondOptions = { 0, 1, 2 };
  public boolean extendedLimit;

  public int[] getFirstOptions() { return firstOptions; }

  public int[] getSecondOptions() { return secondOptions; }

  public boolean useExtendedLimit() { return extendedLimit; }

  /** A new grid of cells width by height over the current grid's area; fit fills its empty cells within reach of filled ones. */
  public Buffer createBuffer(double width, double height, double reach)
  {
    // Under the empty name with fresh set, each call replaces the grid Accumulator3 keeps under
    // that name.
    Buffer b = Accumulator3.create(width, height, "", true);
    // reach in model units turned into cells of the smaller side: reach 50 over cells 10 by 20
    // gives 5.
    b.setLimit(reach / Math.min(width, height), true);
    return b;
  }

  /** A new empty grid over the current grid's cells. */
  public Buffer createGrid() { return new Buffer(projector, buffer.rows(), buffer.columns()); }

  /** The offset trends over the map (MoveoutTrendTask), and the chart that shows them. */
  public ChartSeries getTrendSeries() { return trendSeries; }

  public Canvas2 getTrendView()
  {
    // Made on first ask, then the same view each time.
    if (trendView == null) trendView = new Canvas2();
    return trendView;
  }

  protected final ProspectFileManager prospectFiles = new ProspectFileManager();

  /** The prospect's attribute files. */
  public ProspectFileManager getProspectFileManager() { return prospectFiles; }

  protected ProjectStore projectStore;

  /** The open project's name: its folder's. */
  public String getProjectName() { return new java.io.File(dataDirectory).getName(); }

  /** The store of the open project's database's tables, opened when first asked for (a failed open shows its error and ends the program). */
  public synchronized ProjectStore getProjectStore()
  {
    try
    {
      // A failed open leaves projectStore null, so the next call tries again; synchronized so two
      // callers do not both open it.
      if (projectStore == null) projectStore = ConnectionFactory.open(false, getProjectName());
      return projectStore;
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  protected final PluginManager pluginManager = new PluginManager();

  public PluginManager getPluginManager() { return pluginManager; }

  /** Adds to set the records of count rows of the records' table from row start, with every column; a record's id is its value in the column of the tables' key name (TableLoader's). */
  public void loadSamples(SampleSet set, long start, int count, boolean all)
  {
    RecordTable t = database.getTable();
    // Without the key column (index below 0) record ids keep their default.
    int key = t.getColumnIndex(TableLoader.keyColumn());
    int[] cols = new int[t.getColumnCount()];
    for (int c = 0; c < cols.length; c++)
      cols[c] = set.getSchema().addColumn(t.getName(), t.getColumnName(c), t.getColumnType(c));
    // Rows past the table's end are left out: start 90, count 20 over 100 rows loads rows 90 to
    // 99.
    for (long r = start; r < Math.min(start + count, t.getRowCount()); r++)
    {
      Record record = set.addRecord();
      if (key >= 0) record.id = t.getInt(r, key);
      Cell values = record.getValues();
      for (int c = 0; c < cols.length; c++)
        values.set(cols[c], t.getDouble(r, c));
    }
  }

  /** The view settings (SettingsDialog): enabled, snapping (x, y), rotation and tilt (radians) of the interactive document. */
  protected boolean viewEnabled = true, snap, rotate;
  /**
   * tiltAngle starts at π/4, 45 degrees.
   */
  protected double snapX = 0, snapY = 100, rotateAngle = 0, tiltAngle = Math.PI / 4;
  protected final Document3 document = new Document3(Mode.Interactive);

  public Document3 getDocument() { return document; }

  /** Hands set, in place, through the document's pre stages (pre) and main stages (main). */
  public void process(SampleSet set, boolean pre, boolean main)
  {
    // Stages run in document order; a stage that is both pre and main runs once per call.
    for (Document3 s : document.stages)
      if (pre && s instanceof PreStage || main && s instanceof MainStage) s.process(set);
  }

  /** Hands set, in place, through the document's post stages. */
  public void postProcess(SampleSet set)
  {
    for (Document3 s : document.stages)
      if (s instanceof PostStage) s.process(set);
  }

  public boolean isEnabled() { return viewEnabled; }

  public void setEnabled(boolean b) { viewEnabled = b; }

  public boolean isSnap() { return snap; }

  public void setSnap(boolean b) { snap = b; }

  public double getSnapX() { return snapX; }

  public void setSnapX(double x) { snapX = x; }

  public double getSnapY() { return snapY; }

  public void setSnapY(double y) { snapY = y; }

  public boolean isRotate() { return rotate; }

  public void setRotate(boolean b) { rotate = b; }

  public double getRotateAngle() { return rotateAngle; }

  public void setRotateAngle(double a) { rotateAngle = a; }

  public double getTiltAngle() { return tiltAngle; }

  public void setTiltAngle(double a) { tiltAngle = a; }

  protected final Navigator navigator = new Navigator();
  protected final java.util.prefs.Preferences preferences = java.util.prefs.Preferences.userNodeForPackage(AppContext.class);

  /** Opens windows by class name on the main window's desktop (callers' AppContext2 navigator). */
  public Navigator getNavigator() { return navigator; }

  /** The user's settings that outlive the program (auto-save, session timeout ...). */
  public java.util.prefs.Preferences getPreferences() { return preferences; }

  /**
   * Writes pending preference changes to the backing store; a failure throws.
   */
  public void savePreferences() throws java.util.prefs.BackingStoreException { preferences.flush(); }

  /** True while a task works on the tables (an import), when they must not be reset. */
  public boolean checkStatus() { return importing; }

  /** Empties the main table (its rows; the columns stay). */
  public void resetPrimary() { mainTable.clear(true); }

  public void resetSecondary() { auxiliaryTable.clear(true); }

  /** Empties both tables and shows them so: a new, empty document. */
  public void clearAll()
  {
    // Both tables are emptied before the repaint, so it shows both empty.
    resetPrimary();
    resetSecondary();
    refresh();
  }

  /** The project's documents (settings documents added from the Extras menu). */
  public final java.util.ArrayList<Object> documents = new java.util.ArrayList<>();

  public void addDocument(Object document) { documents.add(document); }

  /** Extended mode shows AppMenu's range dialog and key index item; off unless set. */
  protected boolean extendedMode;
  protected RangeSettings rangeSettings = new RangeSettings();

  public boolean isExtendedMode() { return extendedMode; }

  public void applySettings(RangeSettings settings) { rangeSettings = settings; }

  /** The program's folder (backups and the saved tables go there). */
  public String appDirectory = System.getProperty("user.dir");

  public String getAppDir() { return appDirectory; }

  /**
   * Registers task and runs it on a thread of its own, its progress shown in a progress monitor over
   * the main window and kept, with its state and times, in a job of the FileStore
   * (callers' runTask/startTask/submit/run); the thread, to wait for.
   */
  public Thread runTask(SerializableItem task)
  {
    registry.addItem(task);
    // Registered before it starts, so listeners see the task when launch notifies them.
    return launch(task);
  }

  /** Runs the registry's tasks one after another. */
  public Thread runItems()
  {
    Thread thread = new TaskThread(this, () -> {
      // Each task is joined before the next starts; getCount is read on each pass, so tasks added
      // meanwhile also run.
      for (int i = 0; i < registry.getCount(); i++)
        launch(registry.getItem(i)).join();
    });
    thread.start();
    return thread;
  }

  protected Thread launch(SerializableItem task)
  {
    registry.notifyListeners();
    FileRecord record = new FileRecord(task.name);
    // A new unique name on each launch, so reruns of a task keep separate jobs.
    FileStore.getInstance().put(FileStore.getInstance().createUniqueName(), record);
    javax.swing.ProgressMonitor monitor = new javax.swing.ProgressMonitor(mainFrame, task.name, "", 0, 100);
    Thread thread = new TaskThread(this, () -> {
      task.status = Status.Running;
      record.setState(TaskState.Working, null);
      boolean ok = task.run(new ProgressListener()
      {
        public void setProgress(double percent)
        {
          task.progress = percent;
          record.setProgress(percent);
          // The monitor is a Swing component, so it is updated on the event thread through
          // invokeLater; the cast truncates, 42.9 shows as 42.
          javax.swing.SwingUtilities.invokeLater(() -> monitor.setProgress((int) percent));
        }

        public void setMessage(String text)
        {
          record.setMessage(text);
          javax.swing.SwingUtilities.invokeLater(() -> monitor.setNote(text));
        }
      });
      task.status = ok ? Status.Done : Status.Failed;
      // Not ok: a selected task fails with its description as the error, an unselected one counts
      // as halted with none.
      record.setState(ok ? TaskState.FinishedSuccess : task.selected ? TaskState.FinishedFailure : TaskState.FinishedHalted,
          task.selected ? new Exception(task.description) : null);
      registry.notifyListeners();
      // Closed on the event thread too, after the final state is recorded.
      javax.swing.SwingUtilities.invokeLater(monitor::close);
    });
    thread.start();
    return thread;
  }

  /** The option (ply) names left out of SimulationMenu2's calibration; the filter is this context. */
  public final java.util.HashSet<String> filtered = new java.util.HashSet<>();

  public AppContext getFilter() { return this; }

  public boolean isFiltered(String name) { return filtered.contains(name); }

  /** The key index AppMenu builds: set, then run as a task. */
  protected ExternalIndexSorter sorter;

  public void setSorter(ExternalIndexSorter sorter) { this.sorter = sorter; }

  public void runSorter() { runTask(sorter); }

  /** The image data that the next DataMapPanel is for (MainMenu's map items set it). */
  public String imageDataName;

  /** Debug mode (Flags3.debugMode) adds MainMenu's waypoint export and file value items. */
  public boolean isDebugMode() { return Flags3.debugMode; }

  /** Saves the project: writes the records' table to its file. */
  public void save() { database.getTable().flush(); }

  /** The names of the files in the project's folder. */
  public java.util.List<String> getFiles()
  {
    String[] names = new java.io.File(dataDirectory).list();
    // File.list gives null when the folder is missing or unreadable; the result is then an empty
    // list. Either list is fixed in size.
    return names == null ? java.util.List.of() : java.util.Arrays.asList(names);
  }

  /** The document type last chosen in the search dialog, or null. */
  public String selectedType;

  /** Repaints the main window, so that its views show the tables as they now are. */
  public void refresh()
  {
    // Before the main window is set this does nothing.
    if (mainFrame != null) mainFrame.repaint();
  }

  /** Shows set as it now is: the main window is repainted. */
  public void refresh(SampleSet set, boolean values, boolean samples) { refresh(); }

  public void redraw(SampleSet set, boolean values, boolean samples) { refresh(); }
}
