import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Groups the parts of one view (main canvas, side bar, tool bar, header, footer and title label)
 * together with its settings, header mode, position fields and helpers. setContext hands a single
 * SampleSet to the header, tool bar, inspector and actions. hideAll and updateVisibility switch
 * the components' visibility together. mainView and footer are not created in the constructor and
 * must be assigned before hideAll or updateVisibility is called.
 */
public class ViewHolder
{
    public Canvas2 mainView;
    public SideBar sideBar;
    public RangeScrollBar footer;
    public ViewBounds legend;
    public ToolBar toolBar;
    public HeaderView header;
    public JLabel titleLabel;

    public JComponent content;

    // PUBLIC member variables
    public Settings settings;

    public HeaderMode headerMode;
    public String key, label;
    public int rowIndex, columnIndex, depth;

    public ValueInspector inspector;
    public ToolActions actions;

    /**
     * Set only through setContext, which also passes it to four child components.
     */
    protected SampleSet context;
    public AxisGridPainter trackState;
    public BoundsSink model;

    public ViewHolder()
    {
        super();

        sideBar = new SideBar();
        toolBar = new ToolBar();
        header = new HeaderView();
        titleLabel = new JLabel(strings[0], SwingConstants.CENTER);

        content = null;

        settings = new Settings();

        headerMode = HeaderMode.TraceHeader;
        key = strings[2];
        label = strings[1];
        rowIndex = 0;
        columnIndex = 0;
        depth = 0;
        inspector = new ValueInspector();
        actions = new ToolActions();
        trackState = new AxisGridPainter();
        model = new BoundsSink();

        if (AppFlags.flag) AppContext.flag = !AppContext.flag;
    }

    public void setContext(SampleSet context)
    {
        try
        {
            // The field is stored first, so getContext returns the new set even if passing it to a
            // child throws and the error is logged.
            this.context = context;

            this.header.setContext(context);
            this.toolBar.setContext(context);
            this.inspector.setContext(context);
            this.actions.setContext(context);
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    public SampleSet getContext()
    {
        return this.context;
    }

    public void hideAll()
    {
        // Only visibility changes here; no component is removed or reset.
        this.mainView.setVisible(false);
        this.titleLabel.setVisible(false);
        this.header.setVisible(false);
        this.toolBar.setVisible(false);
        this.footer.setVisible(false);
        this.sideBar.setVisible(false);
    }

    public void updateVisibility(boolean visible, int displayLevel, boolean inlineTools, boolean showHeader, boolean sidePanel, boolean showTitle)
    {
        // When AppFlags.flag is set, the title, header, side bar and tool bar follow visible
        // alone. Otherwise each needs its own switch, and the tool bar also needs a displayLevel
        // of at least 1.
        boolean showAll = AppFlags.flag;

        // The main view and footer follow visible directly. For example, with visible=true,
        // displayLevel=0, inlineTools=true and the flag clear, the main view and footer show but
        // the tool bar stays hidden.
        this.mainView.setVisible(visible);
        this.titleLabel.setVisible(visible && (showAll || showTitle));
        this.header.setVisible(visible && (showAll || showHeader));
        this.toolBar.setVisible(visible && (showAll || (inlineTools && displayLevel >= 1)));
        this.footer.setVisible(visible);
        this.sideBar.setVisible(visible && (showAll || sidePanel));

        if (AppContext.flag) AppFlags.flag = !showAll;
    }

    private static final String[] strings;
    static {
        String[] strs = new String[3];
        strs[0] = decode("");
        strs[1] = decode("");
        strs[2] = decode("");
        strings = strs;
    }

    // XOR-decodes a stored string with a five-step key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0: key = 39; break;
                case 1: key = 37; break;
                case 2: key = 4; break;
                case 3: key = 50; break;
                default: key = 32; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
