/**
 * Receives drawing settings (mode, size, depth, origin, alpha), transforms (translate, scale,
 * rotate, skew) and layers built from sample sets; only the method signatures are defined here.
 */
public interface DrawSink
{
   public void setMode(int mode);
   public void setSize(int width, int height);
   public void setDepth(int depth);
   public void setOrigin(int x, int y);
   public void setAlpha(int value);

   public void translate(double dx, double dy);
   public void scale(double scaleX, double scaleY);
   public void rotate(double offsetX, double angle);
   public void skew(double amountX, double amountY);

   public void addLayer(SampleSet samples);   // add a layer
}
