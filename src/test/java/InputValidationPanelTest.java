/*
 * Tests InputValidationPanel's file-name check, which works in the parent folder of AppContext's
 * dataDirectory. The name must pass the pattern checks, the folder must exist and the file must
 * not. The first test also checks the preview path and that setValue notifies the listener.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InputValidationPanelTest
{
  // held here: a ChangeNotifier keeps its listeners weakly
  final ArrayList<Object> changes = new ArrayList<>();
  /**
   * Each notice records its source, so the test can check that the panel itself fired last.
   */
  final ConfigStore store = (source, data) -> changes.add(source);

  @TempDir
  Path dir;

  @Test
  void acceptsAGoodNameAndFiresAChange()
  {
    AppContext.getInstance().dataDirectory = dir.resolve("open").toString();
    InputValidationPanel panel = new InputValidationPanel(2, DataKind2.Velocity);
    panel.getNotifier().addListener(store);
    panel.setValue("line_12");
    assertTrue(panel.isInputValid());
    assertEquals(dir + File.separator + "line_12", panel.previewLabel.getText());
    assertSame(panel, changes.get(changes.size() - 1));
  }

  @Test
  void refusesShortOrBadNamesAMissingFolderAndAnExistingFile() throws Exception
  {
    AppContext.getInstance().dataDirectory = dir.resolve("open").toString();
    InputValidationPanel panel = new InputValidationPanel(2, DataKind2.Geometry);
    assertFalse(panel.isInputValid());
    // Too short, a space, a slash and a leading digit are each refused in turn.
    for (String bad : new String[] { "ab", "line 12", "li/ne", "12line" })
    {
      panel.setValue(bad);
      assertFalse(panel.isInputValid(), bad);
    }
    Files.createFile(dir.resolve("taken"));
    panel.setValue("taken");
    assertFalse(panel.isInputValid());

    AppContext.getInstance().dataDirectory = dir.resolve("gone/open").toString();
    panel.setValue("fresh");
    assertFalse(panel.isInputValid());
  }
}
