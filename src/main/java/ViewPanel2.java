/** A host's preview of a document. */
public class ViewPanel2 extends PreviewPanel
{
  protected final Host host;

  public ViewPanel2(Host host, Document3 document)
  {
    super(document);
    // The document goes to PreviewPanel; only host is kept here, and it never changes.
    this.host = host;
  }
}
