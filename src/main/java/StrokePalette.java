/*
 * Shared ready-made strokes, solid widths 0 to 4 and four dashed weights, built once at class
 * load, plus a helper that pales a colour.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

public class StrokePalette
{
    public static Stroke hairline;
    public static Stroke thin;
    public static Stroke medium;
    public static Stroke thick;
    public static Stroke heavy;
    public static Stroke dashedThin;
    public static Stroke dashedMedium;
    public static Stroke dashedThick;
    public static Stroke dashedHeavy;
    
    public static Color lighten(final Color color) {
        try {
            // Averages each channel with 255 using integer division, so red 100 becomes 177; the
            // result is opaque whatever the input's alpha.
            return new Color((255 + color.getRed()) / 2, (255 + color.getGreen()) / 2, (255 + color.getBlue()) / 2);
        }
        catch (Exception ex) {
            // A null colour makes the channel reads throw, so null comes back after logging.
            ErrorLog.log(ex);
            return color;
        }
    }
    
    static {
        StrokePalette.hairline = new BasicStroke(0.0f);
        StrokePalette.thin = new BasicStroke(1.0f);
        StrokePalette.medium = new BasicStroke(2.0f);
        StrokePalette.thick = new BasicStroke(3.0f);
        StrokePalette.heavy = new BasicStroke(4.0f);
        StrokePalette.dashedThin = new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f, new float[] { 10.0f }, 0.0f);
        StrokePalette.dashedMedium = new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f, new float[] { 10.0f }, 0.0f);
        // The two heavier dashes use 10 on, 10 off with phase 5, so each line starts with a 5-unit
        // dash.
        StrokePalette.dashedThick = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 15.0f, new float[] { 10.0f, 10.0f }, 5.0f);
        StrokePalette.dashedHeavy = new BasicStroke(5.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 15.0f, new float[] { 10.0f, 10.0f }, 5.0f);
    }
}
