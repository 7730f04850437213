/*
 * Draws a bar histogram of a HistogramData's counts, with a ticked and labelled value axis beneath
 * it. paintComponent sizes a plot area from the panel size and scales bar heights to the largest
 * count. It then picks a tick step for the axis and skips any label that would collide with the
 * previous one. Setting drawEnabled to false replaces all of this with a plain white fill.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class HistogramPanel extends JPanel 
{
  protected HistogramData data;
  public boolean drawEnabled; 
  final HistogramView owner;
  

  public HistogramPanel(HistogramView owner, HistogramData histogramData)
  {
    super();
    
    this.owner = owner;
        
    data = new HistogramData(this.owner);
    drawEnabled = true;
    data = histogramData;
  }


  /**
   * Paints the whole panel white, which is what paintComponent shows when drawing is switched off.
   */
  protected void fillBackground(Graphics g)
  {
    try{
      Dimension size = getSize();

      Graphics2D g2 = (Graphics2D)g;

      g2.setColor(Color.WHITE);

      g2.fillRect(0, 0, size.width, size.height);
    }
    catch(Exception e)
    {
      ErrorLog.report(e);
    }
  }


  @Override
  public void paintComponent(Graphics g)
  {
    try{
      Dimension size = getSize();

      Graphics2D g2 = (Graphics2D)g;

      if(!drawEnabled)
      {
        fillBackground(g);
        return;
      }


      g2.setColor(Color.LIGHT_GRAY);
      g2.fillRect(0, 0, size.width, size.height);

      // With no positive count there is nothing to scale against, so only the gray background
      // remains.
      if(data.maxCount <= 0)return;

      // The plot area keeps a 100 px left margin, 30 px right, 20 px top and 50 px bottom for the
      // labels; for example, a 630 x 300 panel gives a 500 x 230 area.
      int container_x0 = 100;
      int container_dx = size.width - 30 - container_x0;

      if(container_dx < 20)return;

      int container_y0 = 20;
      int container_y1 = size.height - 50;
      int container_dy = container_y1 - container_y0;

      if(container_dy < 20)return;

      // Each bin gets an equal fractional width, e.g. 500 px over 50 bins is 10 px, and heights
      // are scaled so that maxCount fills the full height of the area.
      double block_dx = (double)container_dx/data.counts.length;


      double scale_y = (double)container_dy/data.maxCount;

      g2.setColor(Color.BLUE);




      for(int i = 0; i < data.counts.length; i++)
      {
        if(data.counts[i] <= 0)continue;

        int block_x0 = container_x0 + (int)(i*block_dx + 0);
        int block_dy = (int)(data.counts[i]*scale_y);

        // Bars grow upward from the axis line, and the extra pixel of width covers the gaps left
        // by truncating fractional positions.
        g2.fillRect(block_x0, container_y1 - block_dy, 1 + (int)(block_dx), block_dy);
      }

      double axis_range = data.maxValue - data.minValue;

      // A near-zero value range cannot be mapped to pixels, so the axis ticks and labels are
      // skipped.
      if(axis_range < 0.0001)return;

      // A value v maps to pixel container_x0 + v*axis_scale + axis_x0, so minValue lands on the
      // left edge and maxValue on the last pixel column.
      double axis_scale = (container_dx - 1)/axis_range;
      double axis_x0 = 0 - axis_scale*data.minValue;

      double axis_step_target = 10;

      final double axis_markup_step = StepSizes.niceStepSize(axis_range, (int)axis_step_target);

      // The first tick is minValue truncated to a whole multiple of the step, so it may fall at or
      // before the start of the range.
      double block_x = (int)(data.minValue/axis_markup_step)*axis_markup_step;

      g2.setFont(Fonts.labelFont);
      FontMetrics metrics = g2.getFontMetrics();      
      g2.setColor(Color.BLACK);
      
      int vertical_height = metrics.getHeight();
      int markup_y0 = container_y1;
      int markup_y1 = markup_y0 + 6;
      // Holds the right edge of the last drawn label; the large negative start means the first
      // label is always drawn.
      int label_x0 = -99999;
      g2.drawLine(container_x0, markup_y0, container_x0 + container_dx, markup_y0);

      while(block_x < data.maxValue)
      {
        String label = TimeFormat.format(block_x, axis_range, true);
        int markup_x = container_x0 + (int)(block_x*axis_scale + axis_x0);
        g2.drawLine(markup_x, markup_y0, markup_x, markup_y1);

        metrics = g2.getFontMetrics();
        int width = metrics.stringWidth(label);

        int test_x = markup_x - width/2;

        // skip labels that would overlap the previously drawn one
        if(test_x > label_x0 + 12)
        {
          // Records this label's right edge, which the next label must clear by more than 12 px.
          label_x0 = markup_x + width/2;

          g2.drawString(label, test_x, markup_y1 + vertical_height);
        }

        block_x += axis_markup_step;
      }
    }
    catch(Exception e)
    {
      ErrorLog.report(e);
    }
  }

}
