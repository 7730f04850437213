/*
 * Checks that TextLog prefixes lines with an elapsed time or a date, saves them one per line,
 * reloads them into a list model, and writes nothing when the folder is missing.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.DefaultListModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The separators between the date or elapsed time and the text, and the section line, are hidden strings ("").
class TextLogTest
{
  @Test
  void keepsDatesAndSavesItsLinesThenLoadsThemBack(@TempDir Path dir) throws Exception
  {
    String path = dir.resolve("run.log").toString();
    TextLog log = new TextLog(path);
    // A log whose file does not yet exist starts empty.
    assertTrue(log.lines.isEmpty());
    log.addLine("first");
    log.addElapsedLine("step");
    log.addDatedSection("done");
    log.save();
    List<String> saved = Files.readAllLines(Path.of(path));
    // Three calls give four lines, because the dated section adds a line of its own.
    assertEquals(4, saved.size());
    // Hardly any time has passed, so the elapsed prefix is 0:00:00.
    assertEquals("0:00:00step", saved.get(1));
    assertEquals("", saved.get(2));
    // The date in front pushes the line past 20 characters.
    assertTrue(saved.get(3).endsWith("done") && saved.get(3).length() > 20);

    TextLog again = new TextLog(path);
    again.addLine("more");
    DefaultListModel<String> model = new DefaultListModel<>();
    model.addElement("old");
    again.loadInto(model);
    // Reopening reads back the four saved lines, and adding "more" makes five; loadInto replaces
    // the model's "old" entry.
    assertEquals(5, model.size());
    assertEquals("first", model.get(0));
    assertEquals("more", model.get(4));
  }

  @Test
  void aLogInAMissingFolderCannotBeSaved(@TempDir Path dir)
  {
    String path = dir.resolve("no/run.log").toString();
    TextLog log = new TextLog(path);
    log.addLine("x");
    log.save();
    // Saving into a missing folder writes no file and throws nothing out of save().
    assertFalse(Files.exists(Path.of(path)));
  }
}
