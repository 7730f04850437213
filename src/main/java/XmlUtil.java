/*
 * Static helpers over the standard JAXP DOM and transformer APIs. Each call builds a fresh
 * factory, then creates or parses a Document, or writes one to a file with indentation on.
 * Elements are found by tag name, either among direct children or anywhere below. Parse, I/O and
 * transform errors propagate to the caller as exceptions.
 */
import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reading, writing and searching XML documents.
 */
public class XmlUtil
{
  public static Document newDocument() throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
  }

  public static Document load(String path) throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
  }

  public static void save(Document doc, String path) throws Exception
  {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.transform(new DOMSource(doc), new StreamResult(new File(path)));
  }

  /** The child elements of parent named name. */
  public static ArrayList<Element> getChildElements(Element parent, String name)
  {
    ArrayList<Element> list = new ArrayList<>();
    // Walks direct children only, in document order, skipping text, comments and other non-element
    // nodes.
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && n.getNodeName().equals(name))
        list.add((Element) n);
    return list;
  }

  /** The first element named name below parent (deep: anywhere below, else a child), or null. */
  public static Element findChild(Element parent, String name, boolean deep)
  {
    // getElementsByTagName searches all descendants in document order, and item(0) yields null
    // when nothing matches, so the cast then returns null.
    if (deep)
      return (Element) parent.getElementsByTagName(name).item(0);
    ArrayList<Element> list = getChildElements(parent, name);
    return list.isEmpty() ? null : list.get(0);
  }
}
