/*
 * Tests four small helpers. IntRange grows bounds over ints, IntFloatMap holds a fixed number of
 * int keys with float values, RuleSet matches a value against stored ranges, and
 * StepSizes.niceStepSize rounds a step to a round size.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RangeTest
{
  @Test
  void intRangeGrowsAndUnites() throws Exception
  {
    IntRange r = new IntRange();
    assertFalse(r.contains(0));
    // An empty range has no bounds, so getMin and getSpan throw.
    assertThrows(Exception.class, r::getMin);
    assertThrows(Exception.class, r::getSpan);

    r.includeAll(new int[] { 7, -3, 12 });
    assertEquals(-3, r.getMin());
    assertEquals(12, r.getMax());
    // The span is max minus min: 12 - (-3) = 15.
    assertEquals(15, r.getSpan());

    IntRange other = new IntRange();
    other.include(40);
    r.unionWith(other);
    // A union with an empty range changes nothing, so the span becomes 40 - (-3) = 43.
    r.unionWith(new IntRange());
    assertTrue(r.contains(40));
    assertEquals(43, r.getSpan());

    r.reset();
    assertFalse(r.isValid());
  }

  @Test
  void intFloatMapStoresUpToItsCapacity()
  {
    IntFloatMap map = new IntFloatMap(3);
    // The capacity is lowered before reset, so the third put is ignored. A successful lookup
    // leaves its value in lastValue.
    map.capacity = 2;
    map.reset();
    map.put(5, 1.5f);
    map.put(9, 2.5f);
    map.put(11, 3.5f);
    assertEquals(2, map.count);
    assertTrue(map.lookup(9));
    assertEquals(2.5f, map.lastValue);
    assertFalse(map.lookup(11));
  }

  @Test
  void ruleSetMatchesAnyOfItsRanges()
  {
    RuleSet rules = new RuleSet();
    assertFalse(rules.matchesAny(1));
    rules.add(1, 2);
    // Bounds can come in either order, so 10, 5 covers 7.5, while 1, 2 does not reach 3. get past
    // the last rule returns null.
    rules.add(10, 5);
    assertEquals(2, rules.size());
    assertTrue(rules.matchesAny(1));
    assertTrue(rules.matchesAny(7.5));
    assertFalse(rules.matchesAny(3));
    assertNull(rules.get(2));
    rules.clear();
    assertFalse(rules.matchesAny(7.5));
  }

  @Test
  void stepSizesPickARoundTickStep()
  {
    // The raw step is range / count. For example, 3 becomes 5, 1.1 becomes 1, 0.25 becomes 0.2 and
    // 0.001 becomes 0.002.
    assertEquals(10.0, StepSizes.niceStepSize(100, 10), 1e-12);
    assertEquals(5.0, StepSizes.niceStepSize(30, 10), 1e-12);
    assertEquals(1.0, StepSizes.niceStepSize(11, 10), 1e-12);
    assertEquals(0.5, StepSizes.niceStepSize(4, 10), 1e-12);
    assertEquals(0.2, StepSizes.niceStepSize(2.5, 10), 1e-12);
    assertEquals(0.002, StepSizes.niceStepSize(0.001, 1), 1e-12);
  }
}
