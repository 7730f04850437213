/*
 * Shows one radio button per given value in a shared ButtonGroup, so selecting one clears the
 * rest, and starts with the first one selected. Any click is passed through the panel's
 * ChangeNotifier to registered listeners, with the panel as the source, and those listeners then
 * read getSelectedIndex.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Panel containing a list of mutually exclusive radio buttons
 */
public class ChoicePanel extends BoxPanel implements ActionListener
{
	protected ChangeNotifier dispatcher = new ChangeNotifier();
	public ChangeNotifier getDispatcher() { return dispatcher; }
	
	protected ArrayList<JRadioButton> buttons = new ArrayList();
	protected ButtonGroup group = new ButtonGroup();
	
	public ChoicePanel( Orientation orientation, String title, String   ...values )
    {
    	super( orientation, 0, title );
      	try
    	{

    	for( String value : values )
    		{
		    JRadioButton button = new JRadioButton( value );
		    this.addComponent( button, 0 );
		    button.addActionListener( this );
		    
		    group.add( button );
		    
		    buttons.add( button );
    		}
    	// With no values, get(0) throws, the catch only logs it, and the panel stays empty.
    	buttons.get( 0 ).setSelected( true );
    	}catch( Exception ex )
    		 {
    		 ErrorLog.log( ex );
    		 }
    }
	
	public void selectIndex( int index )
	{
	try
	{
	// An out-of-range index is logged and the selection is left unchanged.
	buttons.get( index ).setSelected( true );
	}catch( Exception ex )
		 {
		 ErrorLog.log( ex );
		 }
	}
	
	public int getSelectedIndex()
	{
		try
			{
			for( int i = 0;  i < buttons.size();  i ++ )
			{
			boolean selected = buttons.get( i ).isSelected();
			if( selected )
					return i;
			}
			// 0 is also returned when no button is selected, so that case reads the same as the
			// first choice.
			return 0;
		}catch( Exception ex )
		 {
		 ErrorLog.log( ex );
		 }
		return 0;
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		try
		{
		dispatcher.notifyListeners( this, null );
		}catch( Exception ex)
		{
		ErrorLog.log( ex );
		}
	}
}
