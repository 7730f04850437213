/*
 * Places a RowEvent view beside a vertical scroll bar and keeps the two in step. The view reports
 * changes through handle, which reshapes the bar, and each bar move writes its value back into the
 * view's position and repaints it.
 */
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

public class ScrollPanel extends BoxPanel implements RowHandler, AdjustmentListener
{
	protected RowEvent model;
	protected JScrollBar scrollBar;
	
	/**
	 * Starts true so bar events that arrive before the first handle call are ignored.
	 */
	protected boolean updating = true;

	 public ScrollPanel( Document3 dataModel )
	    {
	    	super( Orientation.Horizontal, 0, null );
	    	try
	    	{
	    	model =  new RowEvent( dataModel );
	    	
	    	scrollBar = new JScrollBar( JScrollBar.VERTICAL );
			
			this.addComponent( model, 10 );
			this.addComponent( scrollBar, 0 );
		
	    	model.register( this );
	    	
	    	scrollBar.addAdjustmentListener( this );
	    	}catch( Exception ex )
	   		 {
	   		 ErrorLog.log( ex );
	   		 }
	    }
	 
	@Override
	public void handle( RowEvent info )
	{
		try
		{
		// setValues below fires adjustment events, and this flag stops them from writing back into
		// the model.
		updating = true;
		// The bar is only enabled when max exceeds extent. For example, max 100 and extent 30 give
		// a bar with values 0 to 100 and a thumb 30 wide.
		if( model.max - model.extent > 0 )
			{
			if( !scrollBar.isEnabled() )
			scrollBar.setEnabled( true );
			scrollBar.setValues( model.position, model.extent, 0, model.max );
			}
		else
			{
			//nothing to scroll: the bar is disabled and updating stays set
			scrollBar.setEnabled( false );
			return;
			}
		updating = false;
		}catch (Exception ex )
		{
		ErrorLog.log( ex );
		}
	}

	
	@Override
	public void adjustmentValueChanged( AdjustmentEvent eve )
	{
		try
		{
		if( updating )
			return;
		model.position = scrollBar.getValue();
		model.repaint();
		}catch (Exception ex)
		{
		ErrorLog.log( ex );
		}
	}
}
