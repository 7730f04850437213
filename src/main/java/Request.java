/** A request that a ControlHandler serves. */
public class Request
{
}
