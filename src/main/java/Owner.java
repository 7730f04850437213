/** The owner of a ZoomableView. */
public class Owner
{
}
