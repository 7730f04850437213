import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

// The joiner's column names are hidden strings (all ""): every role it looks up
// (page, key, row, value, group, sort) falls on the first column named "", and the result's
// seven columns are the one column "" (Int): each row ends with its last write, the group value.
class TableJoinerTest
{
  static DataTable table(int... values)
  {
    DataTable t = new DataTable2();
    t.addColumn("", ColumnType.Int);
    for (int v : values) t.setInt(t.addRow(), 0, v);
    return t;
  }

  static IndexMap2<String> names()
  {
    IndexMap2<String> pool = new IndexMap2<String>();
    // Only 5 and 7 have names. The keys 4 and 9 have none.
    pool.put("five", 5);
    pool.put("seven", 7);
    return pool;
  }

  @Test
  void joinListsDuplicateKeysAndGroupsReferenceRowsByPage()
  {
    TableJoiner j = new TableJoiner(table(5, 7, 5), table(5, 9, 5), names());
    assertTrue(j.isLoaded());
    DataTable r = j.getResultTable();
    assertEquals(1, r.getColumnCount());
    assertEquals(1, r.getRowCount());
    // There is one row, because every column write lands on column 0 and the last write is the
    // group value 5.
    assertEquals(5, r.getInt(0, 0));
    IndexBuffer page5 = j.getPages().get(5);
    // Rows 0 and 2 of the second table carry key 5.
    assertEquals(List.of(0, 2), page5.values);
    assertEquals(0, page5.count);
    assertTrue(j.getPages().get(9).values.isEmpty());
  }

  @Test
  void aSourceWithoutTheKeyColumnIsRefused()
  {
    DataTable source = new DataTable2();
    source.addColumn("other", ColumnType.Int);
    // The source has no column named "", so loading stops.
    TableJoiner j = new TableJoiner(source, table(1), names());
    assertFalse(j.isLoaded());
    assertEquals(0, j.getResultTable().getRowCount());
  }

  @Test
  void aNameMissingFromThePoolStillGivesTheRow()
  {
    // Key 4 has no name in the pool, yet its row is still written.
    TableJoiner j = new TableJoiner(table(4, 4), table(), names());
    assertTrue(j.isLoaded());
    assertEquals(4, j.getResultTable().getInt(0, 0));
  }
}
