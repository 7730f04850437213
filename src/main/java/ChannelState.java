/*
 * Holds one channel's state for its owning Canvas: a list of line segments, closed and selected
 * flags, and min/max coordinate and size fields that callers fill in.
 */
import java.util.ArrayList;

public class ChannelState
{
	public ArrayList<LineSegment> segments;
	public boolean closed;
	public boolean selected;
	public double minX;
	public double minY;
	public double maxX;
	public double maxY;
	public int width;
	public int height;
	final Canvas owner;

	protected ChannelState(Canvas owner)
	{
		this.owner = owner;
		this.segments = new ArrayList<LineSegment>();
		this.closed = false;
		this.selected = false;
	}
}
