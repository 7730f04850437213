/** A node that sends messages to a MessageListener. */
public class Node2
{
}
