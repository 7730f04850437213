/** The owner of a ModeComboBox. */
public class BuildFlags2
{
}
