/** The strategy registry of an editor's state (ComponentSet). */
public class Registry
{
}
