/** The owner of a ControlPanel (and of a ComponentSet). */
public class Host
{
}
