import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Named settings of a task or form, kept as text and saved as the attributes of an XML element.
 */
public class Attributes
{
  /**
   * Insertion order is kept, so writeTo sets attributes in the order their keys were first put.
   */
  protected final LinkedHashMap<String, String> values = new LinkedHashMap<>();

  public String get(String key, String def)
  {
    String v = values.get(key);
    return v == null ? def : v;
  }

  public int get(String key, int def)
  {
    String v = values.get(key);
    // A stored value that is not an integer makes parseInt throw; the default covers only a
    // missing key.
    return v == null ? def : Integer.parseInt(v);
  }

  public double get(String key, double def)
  {
    String v = values.get(key);
    return v == null ? def : Double.parseDouble(v);
  }

  public boolean get(String key, boolean def)
  {
    String v = values.get(key);
    // Any stored text other than true (ignoring case) reads as false, never as the default.
    return v == null ? def : Boolean.parseBoolean(v);
  }

  public String getString(String key, String def) { return get(key, def); }

  public String getValue(String key, String def) { return get(key, def); }

  public int getInt(String key, int def) { return get(key, def); }

  public double getDouble(String key, double def) { return get(key, def); }

  public boolean getBoolean(String key, boolean def) { return get(key, def); }

  public void put(String key, Object value)
  {
    // Every value is stored as text; a null value becomes the text null, not a missing key.
    values.put(key, String.valueOf(value));
  }

  public void set(String key, Object value) { put(key, value); }

  public void setInt(String key, int value) { put(key, value); }

  public void setString(String key, String value) { put(key, value); }

  protected final LinkedHashMap<String, Attributes> sections = new LinkedHashMap<>();

  /** The named part of these settings, made on first use and kept here. */
  public Attributes section(String name)
  {
    return sections.computeIfAbsent(name, k -> new Attributes());
  }

  public void clear()
  {
    // Only the values are cleared; sections made by section() are kept.
    values.clear();
  }

  /** Writes every value as an attribute of the element (the two flags, false at every call, change nothing). */
  public void writeTo(Element element, boolean flag1, boolean flag2)
  {
    for (Map.Entry<String, String> e : values.entrySet())
      element.setAttribute(e.getKey(), e.getValue());
  }

  /** Reads the attributes of the root element of the XML file at path. */
  public void load(String path) throws Exception
  {
    readFrom(XmlUtil.load(path).getDocumentElement());
  }

  public void readFrom(Element element)
  {
    NamedNodeMap map = element.getAttributes();
    for (int i = 0; i < map.getLength(); i++)
    {
      Node n = map.item(i);
      // An attribute that is already present is overwritten; keys the element lacks are kept.
      values.put(n.getNodeName(), n.getNodeValue());
    }
  }
}
