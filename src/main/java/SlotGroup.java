/** The owner of Slots. */
public class SlotGroup
{
}
