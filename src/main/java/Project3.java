/** The owner of an InputPanel. */
public class Project3
{
}
