import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class ChartPanel2 extends JPanel implements MouseMotionListener {
    public IntArrayFile data = null;
    public boolean painted = false;
    public int[] barPositions = new int[100]; // x positions of the bars, used to find the bar under the mouse
    public Color background;
    public ChangeNotifier repaintNotifier = new ChangeNotifier();
    public int selectedIndex = 0;
    final SettingsPanel4 owner;

    private static final String caption = "";

    public ChartPanel2( SettingsPanel4 owner )
    {
        super();
        this.owner = owner;
        this.addMouseMotionListener( this );
    }

    @Override
    public void mouseDragged( MouseEvent e )
    {
    }

    @Override
    public void mouseMoved( MouseEvent e )
    {
        try {
            int minDistance = (this.painted ? 1 : 0);
            if( minDistance != 0 ) {
                selectedIndex = 0;
                minDistance = 100000;
                for( int i = 0; i < this.barPositions.length; i++ ) {
                    int distance = Math.abs( e.getX() - this.barPositions[i] );
                    if( distance < minDistance ) {
                        minDistance = Math.abs( e.getX() - this.barPositions[i] );
                        selectedIndex = i;
                    }
                }
                repaintNotifier.notifyListeners( this, null );
            }
        }
        catch( Exception ex ) {
            ErrorLog.log( ex );
        }
    }

    @Override
    public void paintComponent( Graphics g )
    {
        try {
            this.painted = false;
            Dimension d = this.getSize();
            Graphics2D g2 = (Graphics2D)g;

            g2.setColor( this.background );
            g2.fillRect( 0, 0, d.width, d.height );

            if( this.data == null ) {
                // nothing to do
                return;
            }

            int axisLeft = 90; // axis on left side, space used by vertical scale
            int axisBottom = 40; // axis on bottom side, space used by horizontal scale

            int corWidth = Math.max( (d.width-axisLeft) / this.data.values.length, 5 ); // horizontal space per bar, at least 5
            int barWidth = corWidth-3; // bar width, made odd so the bar has a centre column
            int margin; // half the bar width on each side of the centre column
            if( barWidth % 2 == 0 ) {
                barWidth++;
            }
            margin = barWidth / 2;
            barWidth = corWidth - barWidth; // remaining gap between bars (not used further)

            // calculating maximum value of this array, which may be a single digit
            int max = this.data.maxValue();
            int scaleMax = 10;
            while( max > scaleMax ) {
                scaleMax *= 10;
            } // top value of the logarithmic scale
            // = 10, 100, 1000, ...
            int intervalYBottom = d.height-axisBottom; // y coordinate of the horizontal axis
            int intervalYTop = 7; // y coordinate of the top scale value
            int scaleYBottom = intervalYBottom-intervalYTop; // y coordinate of the scale value 1

            double factor = ( intervalYTop-scaleYBottom )/Math.log10( scaleMax ); // maps log10( value ) to a y coordinate
            double constant = scaleYBottom;
            int yCur;

            int fontHeight = g2.getFontMetrics().getHeight();

            //denote the axis
            for( int i = 1; i <= scaleMax; i *= 10 ) {
                yCur = (int)( factor*Math.log10( i )+constant );
                g2.setColor( Color.LIGHT_GRAY );
                g2.drawLine( axisLeft, yCur, d.width, yCur );
                String label = Integer.toString( i ); // the text to write
                int labelDimen = g2.getFontMetrics().stringWidth( label ); // the width of the text, as it is known to the device (string width)
                g2.setColor( Color.black );
                g2.drawString( label, axisLeft-labelDimen-3, yCur+4 ); // write text right-alligned
            }
            g2.setColor( Color.LIGHT_GRAY ); // draw line around axis frame
            g2.drawLine( axisLeft, 0, axisLeft, intervalYBottom ); // vertical axis line
            g2.drawLine( axisLeft, intervalYBottom, d.width, intervalYBottom ); // horizontal axis line

            if( this.barPositions.length != this.data.values.length )
            {
                this.barPositions = new int[this.data.values.length];
            }
            int corXStart = axisLeft+1+((corWidth)/2); // x centre of the first bar
            int lastLabelEnd=-9999;

            for( int i = 0; i < this.data.values.length; i++ ) {
                int corXCur = corXStart;  // x-coordinate of the bar's centre column
                this.barPositions[i] = corXCur;
                if( data.values[i] >= 1 ) {
                    yCur = (int)( factor*Math.log10( data.values[i] )+constant );
                    g2.setColor( Color.BLUE );
                    for( int j = -margin; j <= margin; j++ ) { // one vertical line per column of the bar
                        g2.drawLine( corXCur+j, intervalYBottom, corXCur+j, yCur );
                    }
                }

                // rank number under the bar, centered
                String corNumStr = Integer.toString( i+1 );
                int corNumDimen = g2.getFontMetrics().stringWidth( corNumStr ); // the font width in currently used context ( string width )
                int corNumX = corXCur-(corNumDimen/2); // simple centric text drawing

                if( corNumX>lastLabelEnd ){
                    g2.setColor( Color.black ); // textcolour
                    g2.drawString( corNumStr, corNumX, intervalYBottom+2+fontHeight ); // draw centered text
                    lastLabelEnd=corNumX+corNumDimen+12; // right end of the last drawn number plus spacing, to avoid overlapping labels
                }
                corXStart += corWidth; // centre of the next bar
            }

            g2.setColor( Color.black ); // descriptive text displayed
            g2.drawString( ChartPanel2.caption, d.width/2, d.height-3 );
            this.painted = true;
        }
        catch( Exception ex ) {
            ErrorLog.log( ex );
        }
    }
}
