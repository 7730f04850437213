/** The dock layout that owns DockSlots. */
public class DockContainer
{
}
