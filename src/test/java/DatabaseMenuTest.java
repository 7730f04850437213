/*
 * Starts an in-memory MongoDB server once for the class and fills the main, auxiliary and record
 * tables of the shared AppContext. Each test then drives DatabaseMenu by calling actionPerformed
 * with a menu item as the event source, and click captures what the menu prints to System.out. The
 * server stays up for the whole class, so databases made by one test are visible to the others.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mongodb.MongoClient;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

class DatabaseMenuTest
{
  static MongoServer server;
  static MongoClient mongo;
  static DatabaseMenu menu;

  /** The menu's MongoDB host is hidden, so the driver takes its default, 127.0.0.1:27017. */
  @BeforeAll
  static void start()
  {
    server = new MongoServer(new MemoryBackend());
    // Binding fails if something else is already listening on port 27017.
    server.bind("127.0.0.1", 27017);
    mongo = new MongoClient("127.0.0.1", 27017);
    menu = new DatabaseMenu(new JMenuBar());
    AppContext ctx = AppContext.getInstance();
    // setupDropsTheProjectDatabaseAndCopiesBothTables expects the database Line_7 for this folder.
    ctx.dataDirectory = "/projects/Line 7"; // the open project is its folder
    fill(ctx.getMainTable(), "wells", 3);
    fill(ctx.getAuxiliaryTable(), "shots", 2);
    fill(ctx.db().getTable(), "records", 4);
  }

  @AfterAll
  static void stop()
  {
    mongo.close();
    server.shutdown();
  }

  /** The id column's name is the table's name and a hidden suffix: the name alone here. */
  static void fill(DataTable t, String name, int rows)
  {
    t.clear(true);
    t.setName(name);
    // For wells, row 2 holds id 102 and X 1.0, the values the setup test reads back.
    int id = t.addColumn(name, ColumnType.Int);
    int x = t.addColumn(name + "X", ColumnType.Double);
    for (int i = 0; i < rows; i++)
    {
      int r = t.addRow();
      t.setInt(r, id, 100 + i);
      t.setDouble(r, x, i * 0.5);
    }
  }

  static String click(JMenuItem item)
  {
    PrintStream out = System.out;
    ByteArrayOutputStream text = new ByteArrayOutputStream();
    // System.out is swapped only for the call, and finally restores it even when the action
    // throws.
    System.setOut(new PrintStream(text));
    // The menu runs on the test thread with the item as source and an empty command string.
    try { menu.actionPerformed(new ActionEvent(item, 0, "")); }
    finally { System.setOut(out); }
    return text.toString();
  }

  @Test
  void setupDropsTheProjectDatabaseAndCopiesBothTables()
  {
    // This collection exists before setup and is gone afterwards, which shows that setup drops the
    // database before it copies.
    mongo.getDatabase("Line_7").getCollection("stale").insertOne(new Document("a", 1));

    click(menu.setupItem);

    List<String> names = mongo.getDatabase("Line_7").listCollectionNames().into(new ArrayList<>());
    // Passing null sorts in natural order, because the server does not promise any order for
    // collection names.
    names.sort(null);
    // the record table's collection name is hidden (""), so MongoDB refuses it
    assertEquals(List.of("shots", "wells"), names);
    List<Document> wells = mongo.getDatabase("Line_7").getCollection("wells").find().into(new ArrayList<>());
    assertEquals(3, wells.size());
    // The int id comes back as a Double, 102.0.
    assertEquals(102.0, wells.get(2).get("wells"));
    assertEquals(1.0, wells.get(2).get("wellsX"));
  }

  @Test
  void listWalksEveryCollectionOfEveryDatabase()
  {
    mongo.getDatabase("other").getCollection("c1").insertOne(new Document("a", 1));
    mongo.getDatabase("other").getCollection("c2").insertOne(new Document("a", 2));
    int collections = 0, databases = 0;
    // The counts are taken before the click and include databases created by the other tests.
    for (String db : mongo.getDatabaseNames())
    {
      databases++;
      for (String c : mongo.getDatabase(db).listCollectionNames()) collections++;
    }

    // one blank line per database, one line per collection (its format is hidden: empty)
    String[] lines = click(menu.listItem).split("\n", -1);
    // split with limit -1 keeps the empty piece after the final newline, hence the - 1.
    assertEquals(databases + collections, lines.length - 1);
  }

  @Test
  void benchmarksWithHiddenNamesStopBeforeWriting()
  {
    // The list of database names is identical before and after, so neither action created a
    // database.
    List<String> before = mongo.getDatabaseNames();
    click(menu.benchmarkItem);
    click(menu.queryItem);
    assertEquals(before, mongo.getDatabaseNames());
  }

  @Test
  void viewerShowsTheRecordTable() throws Exception
  {
    click(menu.viewerItem);
    // The empty task returns only after the events already queued on the event thread, including
    // the viewer's display, have run.
    SwingUtilities.invokeAndWait(() -> { });
    DataViewer viewer = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof DataViewer && f.isShowing()) viewer = (DataViewer) f;
    assertNotNull(viewer);
    // The viewer's title is the name that fill gave the record table.
    assertEquals("records", viewer.getTitle());
    // The viewer is disposed so it does not stay open for later tests.
    viewer.dispose();
  }
}
