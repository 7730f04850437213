/** The layout cache of an editor's state (ComponentSet). */
public class Cache
{
}
