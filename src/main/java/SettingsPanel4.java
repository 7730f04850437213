/*
 * Builds a settings view with a new button, a refresh button and two side-by-side StatsPanel rows,
 * each holding a result choice, a page combo and a histogram. refreshRows reloads result names
 * from the application's ResultSet, and applyValues queries fresh histogram data for each row.
 * onChange either re-queries the rows or passes a histogram's selected index to every row's stats.
 * The buttons start a SearchTask through AppContext or refresh the rows, and display text comes
 * from a static table filled at class load.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;

public class SettingsPanel4 extends BoxPanel implements ActionListener, Listener2, MessageListener2, ConfigStore, ItemListener, Chartable
{
	@Override
	public String getTitle()
	{
	// Title, description and key all come from the static string table filled at class load.
	return strings[6];
	}
	
	@Override
	public String getDescription()
	{
	return strings[5];
	}
	
	@Override
	public String getKey()
	{
	return strings[0];
	}
	
	@Override
	public boolean isEditable()
	{
		return true;
	}
	
	protected JButton newButton, refreshButton;
	protected ArrayList<StatsPanel> rows = new ArrayList();

    public SettingsPanel4()
    {
    	super( Orientation.Vertical, 0, null );
       	try
    	{
       	
    	BoxPanel leftPanel = this.addBox( Orientation.Vertical, 3, null, 0 );
    	this.newButton = leftPanel.addButton( strings[1], this, 0 );
    	this.refreshButton = leftPanel.addButton( strings[2], this, 0 );
    	
    	leftPanel.addGap( 10 );
    	
    	BoxPanel rowsPanel = this.addBox( Orientation.Horizontal, 3, null, 10 );
    	
    	// Two rows are built: the even one gets the first tint and the odd one the second.
    	for( int loop = 0;  loop < 2;  loop ++ )
    		{
    		StatsPanel statsPanel = null;
    		if( loop % 2 == 0 )
	    		 statsPanel = new StatsPanel( this, new Color( 245, 255, 255 ), this );	
    		else
    			statsPanel = new StatsPanel( this, new Color( 255, 255, 245 ), this );
    		
    		rowsPanel.addComponent( statsPanel, 10 );
    		
    		statsPanel.resultChoice.setLabel( strings[4] );
	    	
    		// Adds nine page entries numbered 1 to 9, and applyValues maps combo index 0 to page
    		// 1.
    		for( int loop2 = 1;  loop2 < 10;  loop2 ++ )
	    		{
	    		statsPanel.pageCombo.addItem( strings[3] + Integer.toString( loop2 ) );
	    		}
	    	statsPanel.pageCombo.setSelectedIndex( 0 );
	    	
	    	rows.add( statsPanel );
	    	
	    	// Each row has three triggers: a page change reaches itemStateChanged, while a result
	    	// choice change or a histogram repaint reaches onChange.
	    	statsPanel.pageCombo.addItemListener( this );
	        statsPanel.resultChoice.getChangeNotifier().addListener( this );
	       	statsPanel.histogram.repaintNotifier.addListener( this );
	       	
    		}
    	
    	Alignment.apply( this, -2, null, true );
		
		  EventBus.getInstance().addListener( this );
    	
    	// Runs last so every row exists before names and data are loaded.
    	this.refreshRows();
    	
    	}catch( Exception ex )
    		 {
    		 ErrorLog.log( ex );
    		 }
    }
    
    protected void refreshRows()
    {
    try
    {
    final ResultSet sources = AppContext.getInstance().getResults();
	ArrayList<String> names = sources.getNames()	;
	
    for( StatsPanel panel : rows )
		{		
		panel.resultChoice.setItems( names );
		}
	
    applyValues();
    }catch( Exception ex )
		 {
		 ErrorLog.log( ex );
		 }
 	}
    
    protected void applyValues()
    {			
		try
		{
		final ResultSet sources = AppContext.getInstance().getResults();
    	for( StatsPanel panel : rows  )
    		{
    		String item = panel.resultChoice.getSelected();
    		int pageNumber = panel.pageCombo.getSelectedIndex() + 1;
    		boolean insert = panel.radioFirst.isSelected(); 
    		
    		panel.histogram.data = sources.query( item, pageNumber, insert );
	    	panel.histogram.repaint();
	    	
    		// Clears the stats so figures from the previous data are not shown beside the new
    		// histogram.
    		panel.clearStats();
	    	}
    	}catch( Exception ex )
		 {
		 ErrorLog.log( ex );
		} 
    }
	
	public void onChange( Object source, Object list )
	{
		try
		{
		// Sentinel that stays negative unless the source is one of the rows' histograms.
		int index = -9999;
		for( StatsPanel panel : rows )
			{
			if( source == panel.histogram )
				{
				index = panel.histogram.selectedIndex;
				}
		}
		// A negative index, from a non-histogram source or a histogram with a negative selection,
		// re-queries every row. Otherwise every row, not only the source, shows stats for that
		// index.
		if( index < 0 )
			{
			applyValues();
			return;
			}
		else
		{
			for( StatsPanel panel : rows )
			{
    		panel.updateStats( index );
    		}
		}
		}catch (Exception ex)
		{
		ErrorLog.log( ex );
		}
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		try
		{
		final ResultSet sources = AppContext.getInstance().getResults();
		if( event.getSource() == newButton )
			{
			// Params.prepare runs before every SearchTask is built, both here and for the row
			// buttons.
			Params.prepare();
			SearchTask task = new SearchTask();
			AppContext.getInstance().runTask( task );
		    } else if( event.getSource() == refreshButton )
		    {
			this.refreshRows();
		    } else
		    {
			for( StatsPanel filterPanel : rows )
	    		{
				// A row's action button starts a filtered search only when its query returns data,
				// and in either case the method returns without reapplying values.
				if( event.getSource() == filterPanel.actionButton )
	    			{
	    			String item = filterPanel.resultChoice.getSelected();
		    		int pageNumber = filterPanel.pageCombo.getSelectedIndex() + 1;
		    		boolean insert = filterPanel.radioFirst.isSelected(); 
		    		
		    		Object results = sources.query( item, pageNumber, insert );
		    		
		    		if( results != null )
		    			{
		        		// The input field's value is limited by SwingUtils.clampDoubleField before
		        		// it becomes the task's maxError.
		        		float error = (float)SwingUtils.clampDoubleField( filterPanel.inputField, 20, 5, 1000 );
		        		
		        		Params.prepare();
		        		SearchTask task = new SearchTask();
		        		task.invert = insert;
		        	    task.threshold = pageNumber;
		        	    task.filter = item;
		        	    task.maxError = error;
		        		AppContext.getInstance().runTask( task );
		    			}
		    			return;
	    			}
	    		}
		    // Any other action source just re-queries the rows.
		    this.applyValues();
		   }
		}catch( Exception ex )
		 {
		 ErrorLog.log( ex );
		}
	}
	

    @Override
    public void itemStateChanged( ItemEvent event )
	{
	try
	{
	// Any page combo change re-queries every row, not only the one that changed.
	applyValues();
	}catch( Exception ex )
	 {
	 ErrorLog.log( ex );
	 }
	}

    @Override
    public void onMessage( Target target, String name )
	{
	
	}

	public void handleEvent( EventType type, Object source, Object list )
	{
		
		
	}

    /**
     * Seven display strings, read by the accessors and the constructor.
     */
    private static String[] strings;
    static 
	{
		String[] var = new String[7];
    	int index0 = 0;
    	String value0 = "";
	 // Each pass XORs every character of value0 with a key chosen by its position modulo 5,
	 // interns the result into slot index0 and moves to the next slot; slot 6 leaves the loop.
	 Loop: do
	    {
		int cmd = 999;
		char[] chars = value0.toCharArray();
		for( int loop = 0;  loop < chars.length;  loop ++ )
		{
			switch( loop % 5 )
		{
		case 0: cmd = 115; break;
		case 1: cmd = 60; break;
		case 2: cmd = 125; break;
		case 3: cmd = 76; break;
		default: cmd = 127; break;
		}
		chars[ loop ] = (char)( chars[ loop ] ^ cmd );
		}
		String temp = new String( chars ).intern();
		switch( index0 )
		{
		case 0: var[0] = temp; value0 = ""; index0 = 1; break;
		case 1: var[1] = temp; value0 = ""; index0 = 2; break;
		case 2: var[2] = temp; value0 = ""; index0 = 3; break;
		case 3: var[3] = temp; value0 = ""; index0 = 4; break;
		case 4: var[4] = temp; value0 = ""; index0 = 5; break;
		case 5: var[5] = temp; value0 = ""; index0 = 6; break;
		case 6: var[6] = temp; break Loop;
		}
	}while( true );
    	
    strings = var;
	}
}
