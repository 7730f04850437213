/*
 * Tracks a press, drag and release gesture as a straight line from a fixed start point to the
 * pointer and draws it on a chart. setStartByName takes the start point from the first sample of a
 * sample set, using two schema columns found by name, and marks the cursor ready only when both
 * columns are found. apply then steps a small state machine over mouse events, moving the end
 * point and notifying listeners. applyTo draws the line only while a press is held, and reset
 * drops the press.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

public class LineCursor
    extends Operation
{

    public boolean visible;
    public Color lineColor;
    public Stroke lineStroke;
    /**
     * True from a press with the matching button until release or reset; it gates both end-point
     * updates and drawing.
     */
    public boolean pressed;
    public boolean finished;
    public boolean draggable;
    /**
     * Compared with getButton() of the press event's mouseEvent; a press with any other button
     * never starts a line.
     */
    public int mouseButton;
    public double startX;
    public double startY;
    public double endX;
    public double endY;
    public boolean dragging;
    /**
     * Two qualifiers passed as the second argument to the schema's indexOf, the first for the x
     * column and the second for the y column, built once by the static initializer below.
     */
    private static final String keys[];

    static {
        String encoded[] = {"", ""};
        keys = new String[encoded.length];
        // Each character is XORed with a key chosen by its position modulo 5, and the result is
        // interned.
        for (int n = 0; n < encoded.length; n++) {
            char c[] = encoded[n].toCharArray();
            for (int i = 0; i < c.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 78;
                        break;
                    case 1:
                        key = 83;
                        break;
                    case 2:
                        key = 116;
                        break;
                    case 3:
                        key = 37;
                        break;
                    default:
                        key = 10;
                        break;
                }
                c[i] = (char) (c[i] ^ key);
            }
            keys[n] = (new String(c)).intern();
        }
    }//static
    /**
     * Starts true; setStartByName clears it and sets it again only when both columns are found,
     * and apply ignores every event while it is false.
     */
    public boolean ready;

    public LineCursor()
    {
    	visible = false;
        lineColor = Color.BLUE;
        lineStroke = new BasicStroke(3F);
        pressed = false;
        finished = false;
        draggable = true;
        mouseButton = 1;
        ready = true;
    } //LineCursor

    public void setStartByName(SampleSet sampleset, String name)
    {
    	try {
    		boolean flag = globalFlag;
    		// Cleared first so that an early exit or an exception leaves the cursor not ready and
    		// drops any gesture in progress.
    		ready = false;
    		pressed = false;
    		finished = false;
    		if(flag || sampleset != null) {
    			// At least one sample is needed because the start point is read from sample 0.
    			if(flag || sampleset.size() >= 1) {
    				int xColumn = sampleset.getSchema().indexOf(name, keys[0]);
    				int yColumn = sampleset.getSchema().indexOf(name, keys[1]);
    				// indexOf yields a negative index when no column matches, so both indexes must
    				// be non-negative before values are read.
    				if(flag || xColumn >= 0) {
    					if(flag || yColumn >= 0) {
    						startX = sampleset.get(0).getValues().getDouble(xColumn);
    						startY = sampleset.get(0).getValues().getDouble(yColumn);
    						ready = true;
    					}//if if
    				}//if
    			}//if
			}//if
        } catch( Exception e ) {ErrorLog.report(e);}
    } //setStartByName

    
    
    
    @Override
    public void apply(InputEvent event)
    {
    	try {
    		boolean flag = globalFlag;
    		if(flag || ready) {
    			if(flag || pressed) {
    				// While pressed, a drag moves the end point; with draggable set, listeners are
    				// notified and the method returns, otherwise the release test below fails and
    				// nothing more happens for that event.
    				if(flag || event.action == MouseAction.MouseDragged) {
    					dragging = true;
    					endX = event.x;
    					endY = event.y;
    					if(!flag) {
    						if(draggable) {
    							notifyListeners(this, null);
    							return;
    						} //if
    					}
    				} else if(event.action != MouseAction.MouseReleased) {
    					return;
    				}
    				if(flag || event.action == MouseAction.MouseReleased) {
    					// Release stores the final end point and notifies listeners with finished
    					// set; the line stops drawing because pressed is cleared.
    					finished = true;
    					dragging = false;
    					pressed = false;
    					endX = event.x;
    					endY = event.y;
    					notifyListeners(this, null);
    				}//if
    			} else {
    				// Any event while not pressed clears the previous result; only a press with
    				// the configured button starts a new gesture, with the end point at the press
    				// position.
    				finished = false;
    				dragging = false;
    				if(flag || event.action == MouseAction.MousePressed) {
    					if(flag || event.mouseEvent.getButton() == mouseButton) {
    						endX = event.x;
    						endY = event.y;
    						pressed = true;
    					}//if
    				}//if
    			}//if
    		}//if
       } catch( Exception e ) {ErrorLog.report(e);}
    }//apply

    
    
    
    @Override
    public void applyTo(ChartRenderer renderer)
    {
    	try {
    		// Both ends use pixel = scale * value + offset, truncated to int; with scale 2 and
    		// offset 10, a start x of 5 lands at pixel 20.
    		if(pressed) {
    			double xScale = renderer.viewport.getScaleX();
                double xOff = renderer.viewport.getOffsetX();
                double yScale = renderer.viewport.getScaleY();
                double yOff = renderer.viewport.getOffsetY();

                Graphics2D graphics2d = renderer.graphics;
                graphics2d.setColor(lineColor);
                graphics2d.setStroke(lineStroke);
                graphics2d.drawLine((int)(xScale * startX + xOff), (int)(yScale * startY + yOff),
                        (int)(xScale * endX + xOff), (int)(yScale * endY + yOff));
            }
        } catch( Exception e ) {ErrorLog.report(e);}
    }//applyTo

 
    
    
    @Override
    public void reset()
    {
    	try {
    		// finished and the end point are kept, so the last completed line can still be read.
    		pressed = false;
    		dragging = false;
    	} catch( Exception e ) {ErrorLog.report(e);}
    } //reset 
    
} //LineCursor
