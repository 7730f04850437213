/*
 * Keeps a list of point records backed by a binary file at a fixed path. The constructor loads the
 * records, save writes the whole list back, and clear empties both the list and the file. Draw
 * paints each record as a filled green circle, and outlines the selected one in red, on the
 * renderer's first pass only. The Layer range and visibility methods do nothing here: nothing is
 * hidden, the priority is zero and the bounds sinks are left untouched. Failures are logged
 * through ErrorLog and not rethrown, so a failed load leaves the list empty or partly filled.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class PointLayer implements Layer
{
    private static final String[] strings;
    /**
     * When non-null it is outlined in red by draw; clear resets it to null.
     */
    protected PointRecord selected;
    protected String path;
    protected ArrayList<PointRecord> points;
    /**
     * Width 2, set on the graphics before any shape is drawn, so it affects the outline of the
     * selected point.
     */
    public BasicStroke stroke;
    
    public PointRecord getSelected() {
        return this.selected;
    }
    
    public PointLayer(final String path) {
        super();
        final boolean bypass = LayerFlags.bypass;
        this.points = new ArrayList<PointRecord>();
        this.stroke = new BasicStroke(2.0f);
        try {
            this.path = path;
            // A missing file is not an error: the list stays empty and path is kept, so a later
            // save can create the file.
            if (!FileUtils.exists(this.path)) {
                return;
            }
            // file layout: version 1000, point count, then the points
            final RandomAccessFile io = new RandomAccessFile(this.path, PointLayer.strings[1]);
            final int version = io.readInt();
            if (!bypass) {
                // Any version other than 1000, or a set bypass flag, ends in the exception below,
                // which is only logged.
                if (version == 1000) {
                    // The count is read once as the loop bound, and each PointRecord reads its own
                    // fields from the current file position, so the records must be read in file
                    // order.
                    for (int length = io.readInt(), i = 0; i < length; ++i) {
                        this.points.add(new PointRecord(io));
                        if (bypass) {
                            return;
                        }
                    }
                    io.close();
                    return;
                }
                io.close();
            }
            throw new Exception(PointLayer.strings[0]);
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    
    public void clear() {
        try {
            this.points.clear();
            this.selected = null;
            // Saving at once means the file also holds a count of zero, so the next load starts
            // empty.
            this.save();
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    
    public void save() {
        final boolean bypass = LayerFlags.bypass;
        try {
            final RandomAccessFile io = new RandomAccessFile(this.path, PointLayer.strings[1]);
            final int version = 1000;
            // This writes the layout the constructor expects: version 1000, then the count, then
            // each record. PointRecord.write must mirror the field order its reading constructor
            // uses.
            io.writeInt(version);
            if (bypass) {
                return;
            }
            if (version == 1000) {
                io.writeInt(this.points.size());
                for (final PointRecord point : this.points) {
                    point.write(io);
                    if (bypass) {
                        return;
                    }
                }
                io.close();
                return;
            }
            io.close();
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    
    @Override
    public boolean isIndexHidden(final int index) {
        return false;
    }
    
    @Override
    public int getPriority(final int index) {
        return 0;
    }
    
    @Override
    public void extendRange(final BoundsSink xSink, final BoundsSink ySink, final int mode) {
    }
    
    @Override
    public void collectRange(final BoundsSink boundsSink, final int mode) {
    }
    
    @Override
    public void draw(final ChartRenderer renderer, final int mode) {
        final boolean bypass = LayerFlags.bypass;
        try {
            // Only pass 0 draws, so points appear once per repaint even when the renderer makes
            // several passes.
            if (!bypass && renderer.pass != 0) {
                return;
            }
            final ColorMap dataSet = renderer.colorMap;
            final ViewBounds viewport = renderer.viewport;
            final Graphics2D graphics = renderer.graphics;
            graphics.setStroke(this.stroke);
            final double scaleX = viewport.getScaleX();
            final double offsetX = viewport.getOffsetX();
            final double scaleY = viewport.getScaleY();
            final double offsetY = viewport.getOffsetY();
            final int size = 15;
            final int radius = size / 2;
            graphics.setColor(Color.GREEN);
            for (final PointRecord point : this.points) {
                // The world-to-screen mapping is scale times the coordinate plus the offset,
                // truncated to int. With scaleX 2, offsetX 10 and x 5, px is 20, and with radius 7
                // (15/2 in integer division) the 15-pixel circle starts at 13.
                final int px = (int)(scaleX * point.x + offsetX);
                final int py = (int)(scaleY * point.y + offsetY);
                graphics.fillOval(px - radius, py - radius, size, size);
                if (bypass) {
                    return;
                }
            }
            if (this.selected != null) {
                graphics.setColor(Color.RED);
                graphics.drawOval((int)(scaleX * this.selected.x + offsetX) - radius, (int)(scaleY * this.selected.y + offsetY) - radius, size, size);
            }
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    
    static {
        // Same scheme as in Point3D, with a different five-character key: the first pass fills
        // slot 0 and the second fills slot 1 and stops.
        final String[] decoded = new String[2];
        String encoded = "";
        int next = -1;
        String[] target = decoded;
        int slot = 0;
        decode:
        while (true) {
            final int current = next;
            final char[] chars = encoded.toCharArray();
            for (int j = 0; j < chars.length; ++j) {
                chars[j] ^= "\r\u007f\f`*".charAt(j % 5);
            }
            final String value = new String(chars).intern();
            switch (current) {
                default: {
                    target[slot] = value;
                    target = decoded;
                    slot = 1;
                    encoded = "";
                    next = 0;
                    continue;
                }
                case 0: {
                    target[slot] = value;
                    break decode;
                }
            }
        }
        strings = decoded;
    }
}
