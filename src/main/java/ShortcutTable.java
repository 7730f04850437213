/** The table that owns the KeyShortcuts. */
public class ShortcutTable
{
}
