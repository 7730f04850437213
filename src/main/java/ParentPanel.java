/** The panel that holds OptionRows (their owner). */
public class ParentPanel
{
}
