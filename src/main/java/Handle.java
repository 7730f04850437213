/** The handle a DataItem holds. */
public class Handle
{
}
