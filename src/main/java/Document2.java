import java.util.EnumMap;

/**
 * A layer of the layered model (AppFlags3): its name and, per Category, the bounds of its values.
 */
public class Document2
{
  protected final String name;
  protected final EnumMap<Category, LayerProperty> properties = new EnumMap<>(Category.class);

  public Document2(String name)
  {
    this.name = name;
    for (Category c : Category.values()) properties.put(c, new LayerProperty());
  }

  public String getName() { return name; }

  /** Its place among the model's layers, and its kind. */
  protected int index;
  protected Level level = Level.Free;

  public int getIndex() { return index; }

  public Level getLevel() { return level; }

  public LayerProperty getProperty(Category c) { return properties.get(c); }
}
