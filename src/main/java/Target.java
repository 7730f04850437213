/** A target that sends messages to a MessageListener2. */
public class Target
{
}
