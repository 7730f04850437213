/** The selection of a ViewPanel. */
public class SelectionModel
{
}
