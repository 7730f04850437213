/*
 * Tests PairRangeList.covers, which reports whether a range meets one already stored and stores
 * the range only when it does not. The tests also cover clear and the list's limit of 120 ranges.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PairRangeListTest
{
  @Test
  void addsOnlyUncoveredRanges()
  {
    PairRangeList l = new PairRangeList(new ToolBar());
    assertFalse(l.covers(10, 20));
    // 20..30 shares the point 20 with 10..20, so it counts as covered and is not stored. That
    // leaves 10..20 and 21..25 as the two stored ranges.
    assertTrue(l.covers(20, 30));
    assertTrue(l.covers(0, 10));
    assertFalse(l.covers(21, 25));
    assertEquals(2, l.size);
    assertTrue(l.covers(5, 40));
    assertEquals(2, l.size);
    l.clear();
    assertFalse(l.covers(15, 16));
  }

  @Test
  void fullListKeepsItsRanges()
  {
    PairRangeList l = new PairRangeList(new ToolBar());
    // 130 disjoint ranges are offered, but only 120 are kept, and a later disjoint range is still
    // reported as uncovered.
    for (int i = 0; i < 130; i++) l.covers(10 * i, 10 * i + 5);
    assertEquals(120, l.size);
    assertFalse(l.covers(1300, 1301));
  }
}
