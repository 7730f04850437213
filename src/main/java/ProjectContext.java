/**
 * Per-project state bound to one Project2: three sample sets, two stores (the second built with a
 * true argument), a cache, a registry and click handlers for buttons 1 and 2, all created in the
 * constructor.
 */
public class ProjectContext
{
  public int nullIndex;
  public SampleSet primaryCanvas;
  public SampleSet secondaryCanvas;
  public SampleSet tertiaryCanvas;
  public Store primaryStore;
  public Store secondaryStore;
  public Cache cache;
  public MouseButtonClickHandler group1;
  public Registry registry;
  public MouseButtonClickHandler group2;
  /**
   * table and selection are left null by the constructor.
   */
  public Grid2 table;
  public Document3 selection;
  final Project2 project;

  protected ProjectContext(Project2 project)
  {
    boolean flag = DebugFlags.enabled;

    this.project = project;

    // Starts at -9999, the same value ElevationGrid uses as its default no-data value.
    nullIndex = -9999;

    primaryCanvas = new SampleSet();
    secondaryCanvas = new SampleSet();
    tertiaryCanvas = new SampleSet();

    primaryStore = new Store();
    secondaryStore = new Store(true);

    cache = new Cache();
    group1 = new MouseButtonClickHandler(1);
    registry = new Registry();
    group2 = new MouseButtonClickHandler(2);

    if (AppContext.getInstance().isReady())
      DebugFlags.enabled = (flag ^ true);
  }
}
