import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Panel that stacks a fixed number of ChannelPanel tracks vertically, each with its own
 * TrackConfig layer, colour and AxisGridPainter grid. Layout is manual: layoutTracks shows only
 * the first visibleRows tracks and splits the panel height evenly among them. It reruns on every
 * resize and whenever setVisibleRows changes the count. tracks, trackPanels and trackGrids are
 * filled in step, so one index names the same track in all three.
 */
public class MultiTrackPanel extends JPanel implements ComponentListener
{
    // PUBLIC member variables
    public int visibleRows;    // how many horizontal slices

    /**
     * Parallel lists holding one entry per track, in creation order.
     */
    public ArrayList<TrackConfig> tracks;
    public ArrayList<ChannelPanel> trackPanels;
    public ArrayList<AxisGridPainter> trackGrids;

    public MultiTrackPanel(int trackCount)
    {
        super();

        boolean flag = ViewFlags.flag;

        visibleRows = 1;

        tracks = new ArrayList<TrackConfig>();
        trackPanels = new ArrayList<ChannelPanel>();
        trackGrids = new ArrayList<AxisGridPainter>();

        try
        {
            this.setLayout(null);

            for (int i = 0; i < trackCount; i++)
            {
                TrackConfig config = new TrackConfig();
                config.index = i;

                ChannelPanel panel = new ChannelPanel(false);

                // The grid must be added to the list first, because the next lines fetch it back
                // by index i.
                trackGrids.add(new AxisGridPainter());
                panel.getView().addLayer(config, TrackConfig.defaultOrder);
                panel.getView().addLayer(trackGrids.get(i), -9999);
                // Tracks 0 to 4 get red, blue, magenta, yellow and cyan, and any further track
                // stays black.
                Color color = Color.BLACK;

                if (flag) return;

                if (i == 0) color = Color.RED;
                if (i == 1) color = Color.BLUE;
                if (i == 2) color = Color.MAGENTA;
                if (i == 3) color = Color.YELLOW;
                if (i == 4) color = Color.CYAN;

                config.color = color;
                // The panel accent is a lightened version of the track colour.
                panel.setAccent(StrokePalette.lighten(color));

                trackPanels.add(panel);
                tracks.add(config);

                add(panel);
            }

            // The listener is registered only after all tracks exist, and one layout runs
            // immediately so the tracks have bounds before the first resize event.
            this.addComponentListener(this);

            this.layoutTracks();
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    public void setGridLabelsShown(boolean shown)
    {
        boolean flag = ViewFlags.flag;

        try
        {
            for (int i = 0; i < trackGrids.size(); i++)
            {
                // Each grid's label setting changes, and its panel's view is refreshed to show it.
                trackGrids.get(i).showLabels = shown;

                trackPanels.get(i).getView().refresh();

                if (flag) return;
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    @Override
    public void componentHidden(ComponentEvent ev)
    {
    }

    @Override
    public void componentMoved(ComponentEvent ev)
    {
    }

    @Override
    public void componentResized(ComponentEvent ev)
    {
        try
        {
            this.layoutTracks();
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    @Override
    public void componentShown(ComponentEvent ev)
    {
    }

    public void layoutTracks()
    {
        boolean flag = ViewFlags.flag;

        try
        {
            int w = this.getSize().width;
            int h = this.getSize().height;

            // visibleRows is clamped to between 1 and the track count: with 3 tracks, a request of
            // 0 becomes 1 and 7 becomes 3. With no tracks the count becomes 0, the division below
            // throws, and the exception is caught and logged.
            visibleRows = Math.max(1, visibleRows);
            visibleRows = Math.min(visibleRows, trackPanels.size());

            // Integer division drops the remainder: 500 pixels over 3 rows gives 166 each and
            // leaves 2 pixels unused at the bottom.
            int trackHeight = h/visibleRows;

            int y = 0;

            for (int i = 0; i < trackPanels.size(); i++)
            {
                if (flag) break;

                ChannelPanel panel = trackPanels.get(i);
                // Tracks beyond visibleRows are hidden rather than removed, so raising the count
                // later shows them again.
                panel.setVisible(i < visibleRows);
            }

            for (int i = 0; i < visibleRows; i++)
            {
                ChannelPanel panel = trackPanels.get(i);
                panel.setBounds(0, y, w, trackHeight);

                y += trackHeight;

                if (flag) return;
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    public void setVisibleRows(int visible)
    {
        try
        {
            // The value is stored unclamped, and layoutTracks clamps it.
            this.visibleRows = visible;

            this.layoutTracks();
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }
}
