/*
 * Checks that saving a RowExporter's attributes into an XML root throws, and that loading from a
 * root holding a child named settings leaves the file attribute unset, so get returns the supplied
 * default none.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class SerializableItemTest
{
  @Test
  void theHiddenElementNameStopsSavingAndLoadingFindsNoSettings() throws Exception
  {
    RowExporter task = new RowExporter();
    task.attributes.put("file", "x");
    Document doc = XmlUtil.newDocument();
    Element root = doc.createElement("task");
    doc.appendChild(root);
    // the element's name is a hidden (empty) string: no XML element can bear it
    assertThrows(Exception.class, () -> task.saveTo(root));

    Element settings = doc.createElement("settings");
    settings.setAttribute("file", "y");
    root.appendChild(settings);
    task.loadFrom(root);
    assertEquals("none", task.attributes.get("file", "none"));
  }
}
