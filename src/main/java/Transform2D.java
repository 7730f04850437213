/**
 * Holds scale, offset, motion and Curve settings for a Scene; a new instance starts disabled at
 * unit scale and flips AppContext.toggleFlag when debugLevel is nonzero.
 */
public class Transform2D
{
	public float scaleX, scaleY;
	public float offsetX, offsetY;
	public float[] weights;
	public float velocity;
	public float friction;
	public boolean enabled;
	public Curve matrix;
	final Scene owner;
	public static int debugLevel;

	protected Transform2D(Scene scene) {
		final int level=debugLevel;
		owner=scene;
		enabled=false;
		scaleX=scaleY=1.0f;		
		matrix=new Curve();
		if(level != 0) AppContext.toggleFlag=!AppContext.toggleFlag;
	}
}
