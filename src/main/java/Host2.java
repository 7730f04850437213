/** The tree that owns NodeGroups and their SlotHolders. */
public class Host2
{
}
