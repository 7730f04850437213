/*
 * Each comparator is checked by sorting the same records with it and reading the order of their
 * ids. The records helper makes one Record per row in a SampleSet, fills its values from the row,
 * and numbers the ids in insertion order.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

// IntFieldComparator, LongFieldComparator and DoubleFieldComparator sort records by their values.
class FieldComparatorTest
{
  static List<Record> records(double[][] rows)
  {
    SampleSet set = new SampleSet();
    List<Record> list = new ArrayList<>();
    for (double[] row : rows)
    {
      Record r = set.addRecord();
      for (int i = 0; i < row.length; i++) r.getValues().set(i, row[i]);
      // The id is set before the add, so the ids run 0, 1, 2 and so on.
      r.id = list.size();
      list.add(r);
    }
    return list;
  }

  static List<Integer> ids(List<Record> list)
  {
    List<Integer> ids = new ArrayList<>();
    for (Record r : list) ids.add(r.id);
    return ids;
  }

  @Test
  void theThreeComparatorsSortRows()
  {
    double[][] rows = { { 2, 9, 0.5 }, { 1, 7, 2.5 }, { 2, 3, -1 }, { 1, 7, 0.25 } };
    List<Record> list = records(rows);
    IntFieldComparator byInt = new IntFieldComparator();
    byInt.primaryIndex = 0;
    byInt.secondaryIndex = 1;
    list.sort(byInt);
    // By column 0 then column 1: ids 1 and 3 tie at (1,7) and keep their order because List.sort
    // is stable. Then (2,3), id 2, comes before (2,9), id 0.
    assertEquals(List.of(1, 3, 2, 0), ids(list));

    LongFieldComparator byLong = new LongFieldComparator();
    byLong.primaryIndex = 1;
    byLong.secondaryIndex = 0;
    list.sort(byLong);
    assertEquals(List.of(2, 1, 3, 0), ids(list));
    // Ids 1 and 3 both hold (7,1) in the two compared columns, so they compare equal.
    assertEquals(0, byLong.compare(list.get(1), list.get(2)));

    DoubleFieldComparator byDouble = new DoubleFieldComparator();
    byDouble.index = 2;
    list.sort(byDouble);
    // Column 2 ascending: -1 (id 2), 0.25 (id 3), 0.5 (id 0), 2.5 (id 1).
    assertEquals(List.of(2, 3, 0, 1), ids(list));
  }
}
