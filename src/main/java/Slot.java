/**
 * Column label, type and position.
 */
public class Slot
{
	final SlotGroup owner;

	/** The column label */
	public String label;

	/** The column type */
	public ColumnType type;

	/** The column number */
	public int index;

	/**
	 * Constructor
	 */
	protected Slot(SlotGroup owner)
	{
		this.owner=owner;
	}
}
