/** The owner of ViewStates. */
public class Container2
{
}
