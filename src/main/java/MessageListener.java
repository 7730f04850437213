/**
 * Callback that receives a text message together with the Node2 it concerns.
 */
public abstract interface MessageListener
{
  public abstract void onMessage(Node2 node, String message);
}
