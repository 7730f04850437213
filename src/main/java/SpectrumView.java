/*
 * Shows a signal as three linked views: a waveform strip on the left, a spectrogram waterfall to
 * its right, and above the waterfall one spectrum taken from the row under the mouse. refresh
 * copies the values of the first sample's canvas into samples, runs the analyzer and repaints.
 * paintComponent recomputes the layout and the frequency and time mappings on each paint and
 * stores them in fields. mouseMoved reads those fields, gated by imageReady, to turn the pointer
 * into a waterfall position, so the spectrum plot needs one complete paint before it can appear.
 * Images are kept between paints and reallocated only when their size changes.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class SpectrumView extends JPanel
    implements MouseMotionListener,
        MouseListener {
    
    
    protected WaveformRenderer timeAxisRenderer = new WaveformRenderer();
    protected WaveformRenderer axisRenderer = new WaveformRenderer();
    protected BufferedImage waveformImage = null;
    protected BufferedImage spectrogramImage = null;
    protected BufferedImage spectrumImage = null;
    protected SpectrumAnalyzer analyzer = new SpectrumAnalyzer();
    protected SampleSet dataSource;
    /**
     * Reused buffer for the canvas values; refresh replaces it only when the canvas length
     * differs.
     */
    protected float[] samples = new float[2];
    /**
     * Passed with logScale to the analyzer's setScale after every compute.
     */
    public float rangeScale = 120;
    public float rangeOffset = 16;
    public boolean logScale = true;
    protected boolean dataReady = false;
    protected ColorMap colorMap;
    protected boolean imageReady = false;
    protected int spareIndex;
    /**
     * Layout fields in pixels, recomputed by each paintComponent and read by mouseMoved; the
     * waterfall's top-left corner is at (spectrumX, waterfallY).
     */
    protected int spectrumX;
    protected int spectrumWidth;
    protected int waterfallY;
    protected int waterfallHeight;
    protected int spectrumHeight;
    protected int spectrumY;
    protected int waveformWidth;
    protected int waveformX;
    protected int axisHeight;
    /**
     * Data-to-pixel maps of the form pixel = value * scale + offset; start and end are padded by
     * half a step so each row or bin is centered on its band.
     */
    protected double timeStart;
    protected double timeEnd;
    protected double timeScale;
    protected double timeOffset;
    protected double freqStart;
    protected double freqEnd;
    protected double freqScale;
    protected double freqOffset;
    protected boolean spareFlag = false;
    /**
     * Set only by mouseMoved when the pointer is inside the waterfall; cursorX and cursorY are
     * then relative to the waterfall's top-left corner.
     */
    protected boolean cursorActive = false;
    protected int cursorX;
    protected int cursorY;
    /**
     * When true, every guard in refresh, paintComponent and mouseMoved passes and the loops that
     * test it exit early.
     */
    public static boolean skipChecks;

    public SpectrumAnalyzer getAnalyzer() {
    	return analyzer;
    }

    public SpectrumView() {
        super();
        try {
             axisRenderer.setTitle(axisLabel);
             int size = 100;
             colorMap = new ColorMap(size);
             // With size 100 and getSize returning it, off is 33, so black, green, yellow and red
             // sit at entries 0, 33, 66 and 99, and blend fills the entries between them.
             int off = colorMap.getSize() / 3;
             colorMap.setColor(0, Color.black);
             colorMap.setColor(off, Color.green);
             colorMap.setColor(2 * off, Color.yellow);
             colorMap.setColor(size - 1, Color.red);
             colorMap.blend(0, off);
             colorMap.blend(off, 2 * off);
             colorMap.blend(2 * off, size - 1);
             addMouseMotionListener(this);
             addMouseListener(this);
        } catch( Exception e) {ErrorLog.report(e);}
    }//() 
    
    
    
    public void refresh() {
        try {
            boolean flag = skipChecks;
            // Cleared up front so a failed or skipped refresh leaves dataReady false.
            dataReady = false;
        	
            if (flag || dataSource != null) {
                if (flag || dataSource.size() >= 1) {
                    Canvas3 canvas = dataSource.get(0).getCanvas();
                    // Fewer than 10 values counts as no data: nothing is computed and no repaint
                    // is requested.
                    if (flag || canvas.getLength() >= 10) {
                        if (flag || (samples.length != canvas.getLength())) {
                            samples = new float[canvas.getLength()];
                        }//if
                        canvas.copyValues(samples);
                        // The analyzer receives the canvas step and start along with the values.
                        analyzer.setSignal(samples, canvas.getStep(),
                        canvas.getStart());
                        analyzer.compute();
                        analyzer.setScale(rangeScale, rangeOffset,
                        logScale);
                        dataReady = true;
                        repaint();
                    }//if
                }//if
            }//if
        } catch( Exception e ) {ErrorLog.report(e);}
    }//refresh
    
    static {
        // Builds the frequency axis title by XORing each character with a key chosen by its
        // position modulo 5; the interned result is set on axisRenderer in the constructor.
        char c[] = "".toCharArray();
        for (int i = 0; i < c.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 44;
                    break;
                default:
                    key = 23;
                    break;
            }
            c[i] = (char) (c[i] ^ key);
        }
        axisLabel = (new String(c)).intern();
    }//static        
    
    
    private static final String axisLabel;

    public void setDataSource(SampleSet sampleset)
    {
    	try {
    		dataSource = sampleset;
    		// Recomputes at once; a null sample set only leaves dataReady false.
    		refresh();
    	} catch( Exception e ) {ErrorLog.report(e);}
    } //setDataSource
    
    

    
    @Override
    public void paintComponent(Graphics g)
    {

    	try {
    		boolean flag = skipChecks;
    		// Stays false until the whole frame is drawn, so mouseMoved ignores the pointer after
    		// a failed or skipped paint.
    		imageReady = false;
    		if(flag || analyzer.hasResult()) {
    			Dimension dimension = getSize();       	
    			Graphics2D graphics2d = (Graphics2D) g;
    			// Fixed layout: for an 800 by 600 panel the spectrum area starts at x 140 and is
    			// 660 wide, and the waterfall starts at y 150 and is 450 high; if either is under
    			// 20 pixels, nothing is drawn.
    			waveformX = 60;
    			axisHeight = 50;
    			waveformWidth = 80;
    			spectrumHeight = 100;
    			spectrumY = axisHeight;
    			spectrumX = waveformX + waveformWidth + 0;
    			spectrumWidth = dimension.width - spectrumX;
    			waterfallY = spectrumHeight + axisHeight;
    			waterfallHeight = dimension.height - waterfallY;
    			if(flag || waterfallHeight >= 20 && (flag || spectrumWidth >= 20)) {
    				float spectra[][] = analyzer.getSpectra();
    				// With a time step of 1, maxFreq is 500; with a frequency step of 10, binCount
    				// is 50, the axis spans -5 to 495, freqScale is 660 / 500 = 1.32 and bin 0 is
    				// centered at pixel 6.6.
    				float maxFreq = 1.0F / (0.002F * analyzer.getTimeStep());
    				double freqStep = analyzer.getFrequencyStep();
    				int binCount = (int) (0.5D + (maxFreq / freqStep));
    				freqStart = 0.0D - 0.5D * freqStep;
    				freqEnd = freqStart + binCount * freqStep;
    				freqScale = spectrumWidth / (freqEnd - freqStart);
    				freqOffset = 0.0D - freqStart * freqScale;
    				double timeStep = analyzer.getTimeStep();
    				// The same half-step padding applies to time: the waterfall height covers the
    				// waveform length times the time step.
    				timeStart = 0.0D - 0.5D * timeStep;
    				timeEnd = timeStart + timeStep * analyzer.getWaveform().length;
    				timeScale = waterfallHeight / (timeEnd - timeStart);
    				timeOffset = 0.0D - timeStart * timeScale;
    				if(flag || spectrumImage == null || spectrumImage.getWidth() != spectrumWidth || spectrumImage.getHeight() != spectrumHeight) {
    					spectrumImage = new BufferedImage(spectrumWidth, spectrumHeight,
                        BufferedImage.TYPE_INT_ARGB);
    				}//if
    				Graphics2D spectrumGraphics = spectrumImage.createGraphics();
    				spectrumGraphics.setColor(Color.LIGHT_GRAY);
                    spectrumGraphics.fillRect(0, 0, spectrumWidth, spectrumHeight);
                    if(flag || cursorActive) {
                        // spectrum row under the cursor's time position
                        int row = Math.max(0, (int) (0.5D + (cursorY - timeOffset) / timeScale / timeStep));
                        // Rounds to the nearest row and clamps to the last one; with a time step
                        // of 1 and 450 samples in a 450-pixel waterfall, timeScale is 1 and
                        // timeOffset 0.5, so cursorY 100 gives (100 - 0.5) / 1 / 1 + 0.5 = 100,
                        // row 100.
                        row = Math.min(spectra.length - 1, row);
                        float spectrum[] = spectra[row];
                        // The analyzer's maximum magnitude maps to the full plot height; y is
                        // flipped so larger values sit higher.
                        double yScale = (double)spectrumHeight / (double)analyzer.getMaxMagnitude();

                        spectrumGraphics.setColor(Color.DARK_GRAY);
                        // Lines join neighbouring bins, then 5-pixel red dots centered on each bin
                        // mark the values; each spectra row must hold at least binCount values.
                        for(int bin = 1; flag || bin < binCount; bin++) {
                            double fromFreq = (bin - 1) * freqStep;
                            double toFreq = bin * freqStep;
                            int x1 = (int)(fromFreq * freqScale + freqOffset);
                            int y1 = spectrumHeight - (int)(spectrum[bin - 1] * yScale);
                            int x2 = (int)(toFreq * freqScale + freqOffset);
                            int y2 = spectrumHeight - (int)(spectrum[bin] * yScale);
                            spectrumGraphics.drawLine(x1, y1, x2, y2);
                            if(flag) {
                                break;
                            }
                        }//for
                        spectrumGraphics.setColor(Color.RED);
                        for(int bin = 0; flag || bin < binCount; bin++) {
                            int x = (int)(bin * freqStep * freqScale + freqOffset);
                            int y = spectrumHeight - (int)(spectrum[bin] * yScale);
                            spectrumGraphics.fillOval(x - 2, y - 2, 5, 5);
                            if(flag) {
                                break;
                            }
                        }//for
                    }//if
                    graphics2d.drawImage(spectrumImage, spectrumX, spectrumY, null);
                    // The frequency axis goes above the spectrum; the time axis fills the left
                    // margin beside the waveform strip at the waterfall's height.
                    graphics2d.drawImage(axisRenderer.render(spectrumWidth, axisHeight, freqStart, freqEnd), spectrumX, 0, null);
                    BufferedImage timeAxisImage = timeAxisRenderer.render(waveformX, waterfallHeight, timeStart, timeEnd);
                    graphics2d.drawImage(timeAxisImage, 0, waterfallY, null);
                
                    if(flag || spectrogramImage == null || spectrogramImage.getWidth() != spectrumWidth || spectrogramImage.getHeight() != waterfallHeight) {
                        spectrogramImage = new BufferedImage(spectrumWidth, waterfallHeight,
                        BufferedImage.TYPE_INT_ARGB);
                    }//if
                    // The 1e-5 floor keeps the color range non-empty even when every magnitude is
                    // zero.
                    float maxValue = Math.max(1.0E-05F, analyzer.getMaxMagnitude());
                    colorMap.setRange(0.0D, maxValue + 1.0E-06F);
                    double rowHeight = (double)waterfallHeight / analyzer.getWaveform().length;
                    double columnWidth = (double)spectrumWidth / binCount;
                    // Cells are one pixel larger than their truncated size so truncated positions
                    // leave no gaps; with a row height of 2.5, cells are 3 high at y 0, 2, 5 and
                    // 7.
                    int cellHeight = 1 + (int)rowHeight;
                    int cellWidth = 1 + (int)columnWidth;
                    Graphics2D spectrogramGraphics = spectrogramImage.createGraphics();
                    // Row height divides by the waveform length, matching the time axis mapping,
                    // so row i sits at time i * timeStep.
                    for(int row = 0; row < spectra.length; row++) {
                        int y = (int)(row * rowHeight);
                        if (flag) break;
                        for(int bin = 0; bin < binCount; bin++) {
                            int x = (int)(bin * columnWidth);
                            Color color = colorMap.colorFor(spectra[row][bin]);
                            spectrogramGraphics.setColor(color);
                            spectrogramGraphics.fillRect(x, y, cellWidth, cellHeight);
                        }//for
                    }//for
                    graphics2d.drawImage(spectrogramImage, spectrumX, waterfallY, null);
                    if(flag || waveformImage == null || waveformImage.getWidth() != waveformWidth || waveformImage.getHeight() != waterfallHeight) {
                	    waveformImage = new BufferedImage(waveformWidth, waterfallHeight,
                        BufferedImage.TYPE_INT_ARGB);
                    }
                
                    float waveform[] = analyzer.getWaveform();
                    // Starting above zero keeps waveScale finite for an all-zero waveform.
                    float peak = 1.0E-06F;
                    for(int index = 0; flag || index < waveform.length; index++) {
                        peak = Math.max(peak, Math.abs(waveform[index]));
                        if(flag) {
                            break;
                        }
                    }
                    // Maps the peak to half the strip width around its center; with width 80 and
                    // peak 2, a value of 1 lands at x 40 + 20 = 60.
                    float waveScale = (float)(0.5D * waveformWidth / peak);
                    Graphics2D waveformGraphics = waveformImage.createGraphics();
                    waveformGraphics.setColor(Color.white);
                    waveformGraphics.fillRect(0, 0, waveformWidth, waterfallHeight);
                    waveformGraphics.setColor(Color.black);
                    for(int index = 1; flag || index < waveform.length; index++) {
                        // Uses the spectrogram's row height so each sample lines up with its
                        // waterfall row.
                        int y1 = (int)((float) (index - 1) * rowHeight);
                        int y2 = (int)((float) index * rowHeight);
                        int x1 = waveformWidth / 2 + (int)(waveform[index - 1] * waveScale);
                        int x2 = waveformWidth / 2 + (int)(waveform[index] * waveScale);
                        waveformGraphics .drawLine(x1, y1, x2, y2);
                        if(flag) {
                            break;
                        }
                    }
                    graphics2d.drawImage(waveformImage, waveformX, waterfallY, null);
                    // Set only after all views are drawn; this enables cursor tracking in
                    // mouseMoved.
                    imageReady = true;
                }//if
            }//if
        } catch( Exception e ) {ErrorLog.report(e);}
    } //paintComponent


	@Override
	public void mouseClicked(MouseEvent event) {}


	@Override
	public void mouseEntered(MouseEvent event) {
		try {
			// Takes keyboard focus when the pointer enters the panel.
			requestFocus();
		} catch( Exception e ) {ErrorLog.report(e);}
	}

	@Override
	public void mouseExited(MouseEvent event) {
		
	}

	@Override
	public void mousePressed(MouseEvent event) {
		
	}

	@Override
	public void mouseReleased(MouseEvent event) {
	}

	
	
	
	@Override
	public void mouseDragged(MouseEvent event) {
		
	}

	
	
	@Override
	public void mouseMoved(MouseEvent event)
    {
    		try {
    			boolean flag = skipChecks;
    			// Cleared on every move; a pointer left of or above the waterfall clears it
    			// without asking for a repaint, so the last spectrum stays until the next paint.
    			cursorActive = false;
    			if(flag || imageReady) {
    				int mouseX = event.getX();
    				int mouseY = event.getY();
    				if(flag || mouseX >= spectrumX) {
    					if(flag || mouseY >= waterfallY) {
    						// Stores the pointer position relative to the waterfall, which the
    						// next paint turns into a spectra row.
    						cursorX = mouseX - spectrumX;
    						cursorY = mouseY - waterfallY;
    						cursorActive = true;
    						repaint();
    					}
    				}//if
    			}
       } catch( Exception e ) {ErrorLog.report(e);}
	} //mouseMoved
	


} //SpectrumView
