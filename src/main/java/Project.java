/** The owner of a UnitsComboBox. */
public class Project
{
}
