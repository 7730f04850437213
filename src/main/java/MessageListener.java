public abstract interface MessageListener
{
  public abstract void onMessage(Node2 paramNode2, String paramString);
}
