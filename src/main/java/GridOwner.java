/** The model that owns a SemblanceGrid and its cells. */
public interface GridOwner
{
}
