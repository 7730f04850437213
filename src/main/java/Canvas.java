/** The drawing that owns a ChannelState. */
public class Canvas
{
}
