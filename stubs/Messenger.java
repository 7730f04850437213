/**
 * Stand-in for the program's link that takes its command messages (InputDialog's) to an outside
 * process, which is not known: it keeps each message sent, in order.
 */
public class Messenger extends java.util.ArrayList<String>
{
  public void sendMessage(String message) { add(message); }
}
