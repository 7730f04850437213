/*
 * Checks that clicking the key-index item in a data directory with no records runs the sorter
 * until it reports selected. It also checks that no range item is built outside extended mode.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppMenuTest
{
  @Test
  void keyIndexItemRunsTheSorterAsATaskAndOffersNoRangeDialogOutOfExtendedMode(@TempDir Path dir) throws Exception
  {
    AppContext ctx = AppContext.getInstance();
    ctx.dataDirectory = dir.toString();
    AppMenu menu = new AppMenu(new JMenuBar());
    assertNull(menu.rangeItem);
    SwingUtilities.invokeAndWait(menu.keyIndexItem::doClick);
    // Polls up to 50 times at 100 ms, about five seconds, since the click only starts the task.
    for (int i = 0; i < 50 && !ctx.sorter.selected; i++) Thread.sleep(100);
    // no records: the sorter finds nothing to index and says so
    assertTrue(ctx.sorter.selected);
    ctx.dataDirectory = System.getProperty("user.dir");
  }
}
