import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LookupTableTest
{
  @Test
  void keepsWeightedEntriesUpToItsSize()
  {
    LookupTable t = new LookupTable(2, 3);
    t.size = 2; // the constructor does not size the arrays: clear() makes them `size` long
    t.clear();
    t.add(1, 10, 0.5f);
    t.add(2, 20, 0.75f);
    // The table already holds size entries, so this third one is dropped. lastWeight stays 0.75.
    t.add(3, 30, 1f);
    assertEquals(2, t.count);
    assertTrue(t.contains(2, 20));
    assertEquals(0.75f, t.lastWeight);
    // contains matches the pair, so the right key with another value is not found.
    assertFalse(t.contains(2, 10));
    assertFalse(t.contains(3, 30));
    t.clear();
    assertFalse(t.contains(1, 10));
  }
}
