/** A list of Options. */
public class OptionList extends java.util.ArrayList<Option>
{
}
