import javax.swing.JLabel;

/**
 * Label showing a flag icon.
 *
 */
public class FlagLabel extends JLabel
{
	protected FlagColor flag = FlagColor.None;
	
    public FlagLabel()
    {
    	super();
       	setOpaque( true );
    }
    
    /**
     * Set the flag to be associated with the label and display
     * the visual representation of it
     */
    public void setFlag (FlagColor flag)
    {
    	try
    	{
    	if( flag == this.flag )
    		return;
    	this.flag = flag;
    	if( this.flag == flag.RedFlag ) {
    		setIcon( ImageLoader.redIcon() );
    	} else if( this.flag == flag.GreenFlag ) {
    		setIcon( ImageLoader.greenIcon() );
    	} else if( this.flag == flag.YellowFlag ) {
    		setIcon( ImageLoader.yellowIcon() );
    		paintImmediately( 0, 0, this.getSize().width, this.getSize().height );
    	} else if( this.flag == flag.BlueFlag ) {
    		setIcon( ImageLoader.blueIcon() );
    	} else if( this.flag == flag.None ) {
    		setIcon( null );
    		}
    	}catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
    }
}
