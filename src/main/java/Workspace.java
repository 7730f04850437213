/**
 * Groups interaction state for the Host passed in: a new Flags, Store and Cache, no SampleSet
 * selection until one is assigned, and two MouseButtonClickHandler instances built with 1 and 2.
 */
public class Workspace {
    public Flags state;
    public SampleSet selection;
    public Store cursor;
    public Cache history;
    public MouseButtonClickHandler primaryClick;
    public MouseButtonClickHandler secondaryClick;
    final Host owner;
    protected Workspace(Host owner) {
        this.owner = owner;
        this.state = new Flags();
        this.selection = null;
        this.cursor = new Store();
        this.history = new Cache();
        this.primaryClick = new MouseButtonClickHandler(1);
        this.secondaryClick = new MouseButtonClickHandler(2);
    }
}
