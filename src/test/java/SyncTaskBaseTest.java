import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SyncTaskBaseTest
{
  @Test
  void walksBothProjectsAndWritesTheSummary(@TempDir Path dir) throws Exception
  {
    Path projects = Files.createDirectories(dir.resolve("projects"));
    // south is a bare folder, while north is the open project with one stored table.
    Files.createDirectories(projects.resolve("south"));
    ProjectStoreTest.project(projects, "north");
    AppContext.getInstance().getProjectStore().storeTable(ProjectStoreTest.table("wells", "a"), "PUBLIC");

    SyncTaskBase task = new SyncTaskBase();
    task.folder = dir.resolve("summary.txt").toString();
    List<String> logged = new ArrayList<>();
    PrintStream err = System.err;
    ByteArrayOutputStream errors = new ByteArrayOutputStream();
    boolean done;
    try
    {
      // Each project's error goes to System.err. The stream is captured here and restored in
      // finally.
      System.setErr(new PrintStream(errors));
      done = task.run(new ProgressListener()
      {
        public void setProgress(double percent) { }
        public void setMessage(String text) { }
        public void log(String text) { logged.add(text); }
      });
    }
    finally
    {
      System.setErr(err);
    }

    // The run counts as done even though both projects failed.
    assertTrue(done);
    // Projects can be logged in either order, so the list is sorted before it is compared.
    logged.sort(null);
    assertEquals(List.of("jdbc:h2:mem:north", "south"), logged);
    // north (the open project) fails at its first table, whose schema and name are hidden (""."");
    // south's settings file name is hidden, so its folder is read as the settings file and fails
    assertTrue(errors.toString().contains("org.h2.jdbc.JdbcSQLSyntaxErrorException"));
    assertTrue(errors.toString().contains("org.xml.sax.SAXParseException"));
    // the summary's six column names are hidden: one column ""; no project added a row
    assertEquals(List.of(""), Files.readAllLines(Path.of(task.folder)));
  }

  @Test
  void aSummaryThatCannotBeWrittenFailsTheTask(@TempDir Path dir)
  {
    AppContext.getInstance().dataDirectory = dir.resolve("north").toString();
    SyncTaskBase task = new SyncTaskBase();
    task.folder = dir.toString(); // the summary's file name is hidden: the folder itself is written
    // A null listener is accepted, and the write error's text ends up in description.
    assertFalse(task.run(null));
    assertTrue(task.description.contains("Is a directory"));
  }

  @Test
  void missingProjectsFolderFailsTheTaskWithItsMessage()
  {
    AppContext.getInstance().dataDirectory = "/no/such/folder/north";
    SyncTaskBase task = new SyncTaskBase();
    assertFalse(task.run(null));
    // A failure marks the task selected as well as returning false.
    assertTrue(task.selected);
  }
}
