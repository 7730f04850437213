import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

// The indexer's column names are hidden strings (all ""): each role falls on the first
// column named "", so a lookup row's range is [v, v] and its flag is v. The result's seven
// columns are the one column "" (Int): a pair's row ends with its last write, the first row's group.
class ResultIndexerTest
{
  static DataTable table(int... values)
  {
    // Builds one Int column "" with one row per value.
    DataTable t = new DataTable2();
    t.addColumn("", ColumnType.Int);
    for (int v : values) t.setInt(t.addRow(), 0, v);
    return t;
  }

  @Test
  void findsDuplicatePairsAndTheBestIndexByRange()
  {
    IndexMap2<String> pool = new IndexMap2<String>();
    pool.put("one", 1);
    // Rows 0 and 2 of the first table both hold 1. The lookup ranges are [1,1], [0,0] and [3,3].
    ResultIndexer x = new ResultIndexer(table(1, 0, 1), table(1, 0, 3), pool);
    assertTrue(x.isReady());
    DataTable r = x.getResultTable();
    // The one duplicate pair yields a single result row, whose value is 1.
    assertEquals(1, r.getRowCount());
    assertEquals(1, r.getColumnCount());
    assertEquals(1, r.getInt(0, 0));
    // Value 1 lies in row 0's range. Value 0 lies only in row 1's range.
    assertEquals(0, x.findBestIndex(new ArrayList<>(List.of(0)), 1));
    assertEquals(1, x.findBestIndex(new ArrayList<>(List.of(0, 1)), 0));
    // Value 2 is in no listed range, so the -9999 marker comes back.
    assertEquals(-9999, x.findBestIndex(new ArrayList<>(List.of(0)), 2));
    // flag 3 > 1: the row is passed over
    assertEquals(-9999, x.findBestIndex(new ArrayList<>(List.of(2)), 3));
  }

  @Test
  void aLookupTableWithoutItsColumnsIsRefused()
  {
    DataTable lookup = new DataTable2();
    lookup.addColumn("x", ColumnType.Int);
    ResultIndexer x = new ResultIndexer(table(1, 1), lookup, new IndexMap2<String>());
    // Without its columns the indexer stays not ready, gives an empty result, and answers -9999 to
    // every lookup.
    assertFalse(x.isReady());
    assertEquals(0, x.getResultTable().getRowCount());
    assertEquals(-9999, x.findBestIndex(new ArrayList<>(List.of(0)), 1));
  }
}
