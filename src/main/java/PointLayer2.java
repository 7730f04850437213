/*
 * Keeps a list of data points placed on a chart, paints them as green dots with the selected one
 * ringed in red, and turns mouse clicks into selecting, adding or removing points. draw and
 * prepare record the viewport scale and offset and set the drawn flag. selectAt and removeNear use
 * that transform and each point's cached screen position, and throw until one of them has run.
 * interpolateAt and valueAt blend the values of points that have samples, weighted by inverse
 * squared distance. saveToFile and loadFromFile store the points as child elements under one XML
 * root.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PointLayer2 implements Layer {

    /**
     * Each point's screenX and screenY are cached here and refreshed only by draw, so hit tests
     * use positions from the last paint.
     */
    protected ArrayList<DataPoint> points = new ArrayList<DataPoint>();
    /**
     * Set by draw and prepare on pass 1 and never reset in this class.
     */
    protected boolean drawn = false;
    /**
     * Screen = scale * data + offset on each axis; selectAt inverts this to place new points.
     */
    protected double scaleX;
    protected double offsetX;
    protected double scaleY;
    protected double offsetY;
    /**
     * Cleared whenever the point it refers to is removed from the list.
     */
    public DataPoint selected = null;
    /**
     * Accumulation buffer reused by interpolateAt; it is reallocated when weightCount no longer
     * matches its length.
     */
    protected double[] weights = new double[10];
    protected int weightCount = 10;
    protected float spread = 4.0f;
    protected float bias = 0.0f;
    public static int passCount;

    public int size()
    {
        return points.size();
    }

    /**
     * On any exception the error is logged and 0 is returned instead of a partial count.
     */
    public int countNonEmpty()
    {
        try
        {
            int count = 0;
            DataPoint dp;
            for(Iterator iterator = points.iterator(); iterator.hasNext();)
            {
                dp = (DataPoint)iterator.next();
                if(dp.getSampleCount() > 0)
                    count++;
            }

            return count;
        }
        catch(Exception e)
        {
            ErrorLog.log(e);
        }
        return 0;
    }

    /**
     * Unlike selectAt there is no distance limit: the nearest point anywhere on screen is removed,
     * if the list is not empty.
     */
    public void removeNear(int mx, int my)
        throws Exception
    {
        try
        {
            // drop points without samples first
            for(int u = points.size() - 1; u >= 0; u--)
            {
                DataPoint dp = points.get(u);
                if(dp.getSampleCount() < 1)
                {
                    if(dp == selected)
                        selected = null;
                    points.remove(u);
                }
            }

            // Points without samples are purged before this check, so even a call that throws
            // still drops them.
            if(!drawn)
                throw new Exception(STRINGS[2]);
            // Distance is Manhattan in pixels: a click at (100,50) and a point at (90,58) give 10
            // + 8 = 18. The strict comparison keeps the lower index on ties.
            int bestDistance = 1000000000;
            int nearest = -9999;

            for(int v = 0; v < points.size(); v++)
            {
                DataPoint d = points.get(v);
                int distance = Math.abs(mx - d.screenX) + Math.abs(my - d.screenY);
                if(distance < bestDistance)
                {
                    bestDistance = distance;
                    nearest = v;
                }
            }

            // nearest is still -9999 only when no points remain after the purge.
            if(nearest >= 0)
            {
                DataPoint dp = points.get(nearest);
                if(dp == selected)
                    selected = null;
                points.remove(nearest);
            }
        }
        catch(Exception e)
        {
            ErrorLog.log(e);
            throw e;
        }
    }

    public void clear()
    {
        try
        {
            points.clear();
            selected = null;
        }
        catch(Exception e)
        {
            ErrorLog.log(e);
        }
    }

    /**
     * Returns false only when the closest point in range is already selected. Otherwise it selects
     * that point, or creates a new one at the click, and returns true.
     */
    public boolean selectAt(int mx, int my)
        throws Exception
    {
        try
        {
            // drop points without samples first
            for(int u = points.size() - 1; u >= 0; u--)
            {
                DataPoint dp = points.get(u);
                if(dp.getSampleCount() < 1)
                {
                    if(dp == selected)
                        selected = null;
                    points.remove(u);
                }
            }

            if(!drawn)
                throw new Exception(STRINGS[2]);
            // nearest point within a Manhattan distance of 25 pixels
            int best = 25;
            int nearest = -9999;
            for(int v = 0; v < points.size(); v++)
            {
                DataPoint d = points.get(v);
                int distance = Math.abs(mx - d.screenX) + Math.abs(my - d.screenY);
                // Strict comparison means a point 25 pixels away is not hit, but one 24 away is.
                if(distance < best)
                {
                    best = distance;
                    nearest = v;
                }
            }

            if(nearest >= 0)
            {
                if(points.get(nearest) == selected)
                    return false;
                selected = points.get(nearest);
                return true;
            }
            // nothing near: add a new point at the clicked position
            selected = new DataPoint();
            // Inverts the draw transform, e.g. scaleX 2, offsetX 10 and mx 50 give x = 20. If the
            // new point still has no samples when selectAt or removeNear next runs, their purge
            // removes it.
            selected.x = (mx - offsetX) / scaleX;
            selected.y = (my - offsetY) / scaleY;
            selected.screenX = mx;
            selected.screenY = my;
            points.add(selected);
            return true;
        }
        catch(Exception e)
        {
            ErrorLog.log(e);
            throw e;
        }
    }

    @Override
    public boolean isIndexHidden(int id)
    {
        return false;
    }

    @Override
    public int getPriority(int id)
    {
        return 1;
    }

    /**
     * Contributes nothing to axis bounds, so these points never widen the chart's range.
     */
    @Override
    public void extendRange(BoundsSink xSink, BoundsSink ySink, int mode)
    {
    }

    @Override
    public void collectRange(BoundsSink values, int id)
    {
    }

    /**
     * Values take effect on the next interpolateAt call, which passes them to each point's
     * computeValues.
     */
    public void configure(float bias, float spread, int weightCount)
    {
        try
        {
            this.weightCount = weightCount;
            this.spread = spread;
            this.bias = bias;
        }
        catch(Exception e)
        {
            ErrorLog.log(e);
        }
    }

    // inverse-distance weighted interpolation of the point values
    public float[] interpolateAt(double x, double y)
        throws Exception
    {
        try
        {
            float result[];
            int u;
            double totW;
            // One output slot per weight, so callers get weightCount values.
            result = new float[weightCount];
            if(weights.length != weightCount)
                weights = new double[weightCount];

            for(int i = 0; i < weightCount; i++)
                weights[i] = 0.0D;

            u = 0;
            // A tiny positive start keeps the final division defined; an empty sum is rejected
            // below anyway.
            totW = 1.0000000000000001E-40D;
            Iterator iterator = points.iterator();
            while(true)
            {
                if(!iterator.hasNext())
                    break;
                DataPoint dp = (DataPoint)iterator.next();
                if(dp.getSampleCount() > 0)
                {
                    // Values are recomputed for every point on every call with the current
                    // settings. vals is then read for indices up to weightCount - 1.
                    dp.computeValues(bias, spread, weightCount);
                    float vals[] = dp.getValues();
                    // Offsets are scaled by 0.01 and 1e-6 is added, so a point exactly at (x, y)
                    // gets weight 1e6 instead of a division by zero. A point 100 data units away
                    // gets dx = 1 and a weight of about 1.
                    double dx = 0.01D * (x - dp.x);
                    double dy = 0.01D * (y - dp.y);
                    double w = 1.0D / (0.000001D + (dx * dx + dy * dy));
                    u++;
                    totW += w;
                    for(int i = 0; i < weightCount; i++)
                        weights[i] += w * vals[i];
                }
            }

            // Throws when no point has samples, rather than returning zeros.
            if(u < 1)
                throw new Exception(STRINGS[3]);

            // Each slot is the weighted mean of that slot across all points with samples.
            for(int i = 0; i < weightCount; i++)
                result[i] = (float)(weights[i] / totW);
            return result;
        }
        catch(Exception e)
        {
            ErrorLog.log(e);
            throw e;
        }
    }

    // inverse-distance weighted interpolation of a single point value
    public double valueAt(double x, double y, double field)
        throws Exception
    {
        int u;
        double totW;
        double fieldVal;
        try
        {
            u = 0;
            totW = 1.0000000000000001E-40D;
            fieldVal = 0.0D;
            Iterator iterator = points.iterator();
            while(true)
            {
                if(!iterator.hasNext())
                    break;
                DataPoint dp = (DataPoint)iterator.next();
                if(dp.getSampleCount() > 0)
                {
                    // Same weighting as interpolateAt, but each point supplies one value for field
                    // through its own valueAt.
                    double dx = 0.01D * (x - dp.x);
                    double dy = 0.01D * (y - dp.y);
                    double w = 1.0D / (0.000001D + (dx * dx + dy * dy));
                    u++;
                    fieldVal += w * dp.valueAt(field);
                    totW += w;
                }
            }
            if(u < 1)
                throw new Exception(STRINGS[3]);
        }
        catch(Exception e)
        {
            ErrorLog.log(e);
            throw e;
        }
        // Reached only when at least one point contributed, since the empty case throws inside the
        // try.
        return fieldVal / totW;
    }

    /**
     * Points without samples are not written. Failures are logged and not rethrown, so callers
     * cannot tell whether the save worked.
     */
    public void saveToFile(String name)
    {
        try
        {
            Document doc = XmlUtil.newDocument();
            Element root = doc.createElement(STRINGS[1]);
            doc.appendChild(root);

            DataPoint dp;
            for(Iterator iterator = points.iterator(); iterator.hasNext();)
            {
                dp = (DataPoint)iterator.next();
                if(dp.getSampleCount() > 0)
                    dp.writeTo(root);
            }
            XmlUtil.save(doc, name);
        }
        catch(Exception e)
        {
            ErrorLog.log(e);
        }
    }

    public void loadFromFile(String name)
    {
        try
        {
            // Clearing first means a missing file leaves the layer empty rather than keeping the
            // old points.
            points.clear();
            if(!FileUtils.exists(name))
                return;
            Element root;
            ArrayList l;
            // The document's first child is taken as the root that holds the point elements.
            root = (Element)XmlUtil.load(name).getFirstChild();
            l = XmlUtil.getChildElements(root, STRINGS[0]);
            DataPoint dp;
            // Each point is added only after readFrom returns. If one throws, the loop stops and
            // the points read before it stay in the list.
            for(Iterator iterator = l.iterator(); iterator.hasNext(); points.add(dp))
            {
                Element child = (Element)iterator.next();
                dp = new DataPoint();
                dp.readFrom(child);
            }
        }
        catch(Exception e)
        {
            ErrorLog.log(e);
        }
    }

    public PointLayer2()
    {
    }

    @Override
    public void draw(ChartRenderer renderer, int viewMode)
    {
        try
        {
            ColorMap dataSet;
            ViewBounds viewport;
            Graphics2D gr;
            int size;
            int radius;
            // Only pass 1 paints. Other passes leave both the cached transform and the screen
            // positions unchanged.
            if(renderer.pass != 1)
                return;
            dataSet = renderer.colorMap;
            viewport = renderer.viewport;
            gr = renderer.graphics;
            gr.setStroke(StrokePalette.thick);
            gr.setColor(Color.green);
            size = 15;
            // 15 / 2 = 7, so each 15-pixel dot is centred on the point's screen position.
            radius = size / 2;
            drawn = true;
            scaleX = viewport.getScaleX();
            offsetX = viewport.getOffsetX();
            scaleY = viewport.getScaleY();
            offsetY = viewport.getOffsetY();

            for(DataPoint dp2 : points)
            {
                dp2.screenX = (int)(scaleX * dp2.x + offsetX);
                dp2.screenY = (int)(scaleY * dp2.y + offsetY);
                gr.fillOval(dp2.screenX - radius, dp2.screenY - radius, size, size);
            }

            // The red ring is drawn after all dots so it stays on top.
            if(selected != null)
            {
                gr.setColor(Color.red);
                gr.drawOval(selected.screenX - radius, selected.screenY - radius, size, size);
            }
        }
        catch(Exception e)
        {
            ErrorLog.log(e);
        }
    }

    /**
     * Records the same transform and sets drawn as draw does, but paints nothing and does not
     * update the points' screen positions.
     */
    public void prepare(ChartRenderer renderer)
    {
        try
        {
            ColorMap dataSet;
            ViewBounds viewport;
            Graphics2D gr;
            int radius;
            if(renderer.pass != 1)
                return;
            dataSet = renderer.colorMap;
            viewport = renderer.viewport;
            gr = renderer.graphics;
            gr.setStroke(StrokePalette.thick);
            gr.setColor(Color.green);
            radius = 19 / 2;
            drawn = true;
            scaleX = viewport.getScaleX();
            offsetX = viewport.getOffsetX();
            scaleY = viewport.getScaleY();
            offsetY = viewport.getOffsetY();
        }
        catch(Exception e)
        {
            ErrorLog.log(e);
        }
    }

    public void prepareOverlay(ChartRenderer renderer)
    {
        try
        {
            ColorMap dataSet;
            ViewBounds viewport;
            Graphics2D gr;
            int radius;
            if(renderer.pass != 1)
                return;
            dataSet = renderer.colorMap;
            viewport = renderer.viewport;
            gr = renderer.graphics;
            // On pass 1 this sets a thin green stroke on the renderer's graphics. It records no
            // transform and leaves drawn unchanged.
            gr.setStroke(StrokePalette.thin);
            gr.setColor(Color.green);
            radius = 19 / 2;

            viewport.getScaleX();
            viewport.getOffsetX();
            viewport.getScaleY();
            viewport.getOffsetY();
        }
        catch(Exception e)
        {
            ErrorLog.log(e);
        }
    }

    /**
     * Index 0 names the per-point XML element, 1 the root element, 2 the error raised before any
     * draw, and 3 the error raised when no point has samples.
     */
    private static final String STRINGS[];

    // decodes the XOR-encoded string constants
    static {
        String[] encoded = { "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for(int n = 0; n < encoded.length; n++)
        {
            char ac[] = encoded[n].toCharArray();
            for(int j = 0; j < ac.length; j++)
            {
                int key;
                // The key cycles with the character position modulo 5, so the sixth character uses
                // the same key as the first.
                switch(j % 5)
                {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 24;
                    break;
                }
                ac[j] = (char)(ac[j] ^ key);
            }
            // Interned, so equal decoded strings share one instance.
            decoded[n] = new String(ac).intern();
        }
        STRINGS = decoded;
    }
}
