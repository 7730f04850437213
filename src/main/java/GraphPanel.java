/*
 * Swing panel that paints a waveform image produced by a WaveformRenderer, scaled to a stored
 * value range. The setters forward the color and title to the renderer or store the range, and
 * each paint renders a new image at the panel's size.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JPanel;

public class GraphPanel extends JPanel {
   protected WaveformRenderer renderer;
   protected double rangeMin, rangeMax;

   public GraphPanel() {
      renderer = new WaveformRenderer();
      // The range defaults to 0..100 until setRange is called.
      rangeMin = 0;
      rangeMax = 100;
   }

   public void setColor(Color newColor) {
      try {
         // A null color keeps the current one; unlike setRange, this does not repaint.
         if (newColor != null)
            renderer.color = newColor;
      } catch (Exception ex) {
         ErrorLog.report(ex);
      }
   }

   public void setLabel(String name) {
      try {
         renderer.setTitle(name);
      } catch (Exception ex) {
         ErrorLog.report(ex);
      }
   }

   public void setRange(double min, double max) {
      try {
         rangeMin = min;
         rangeMax = max;
         repaint();
      } catch (Exception ex) {
         ErrorLog.report(ex);
      }
   }

   @Override
   public void paintComponent(Graphics graphicsContext) {
      try {
         Dimension size = getSize();
         // A new image is rendered at the panel's current size on every paint and drawn at the
         // origin.
         Image image = renderer.render(size.width, size.height, rangeMin, rangeMax);
         Graphics2D graphics2D = (Graphics2D)graphicsContext;
         graphics2D.drawImage(image, 0, 0, null);
      } catch (Exception ex) {
         ErrorLog.report(ex);
      }
   }
}
