/** A page or function that names itself: a title, a description, a key and a flag. */
public interface Chartable
{
  String getTitle();

  String getDescription();

  String getKey();

  boolean isEditable();
}
