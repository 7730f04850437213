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

  public LayerProperty getProperty(Category c) { return properties.get(c); }
}
