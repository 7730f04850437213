/**
 * One page of a PageIndex: its part of the document, its label and where it starts.
 */
public class PageEntry
{
  final PageIndex owner;
  public Document document;
  /**
   * The text starts empty, not null, and start starts at 0.
   */
  public String text = "";
  public int start;

  public PageEntry(PageIndex owner) { this.owner = owner; }
}
