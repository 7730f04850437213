import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** ZoneRecord describes a zone; its mode keys (hidden) are all "". */
class ZoneRecordTest
{
  @Test
  void describesAZone()
  {
    ZoneRecord z = new ZoneRecord();
    assertEquals(1, z.level);
    // The source is the shared settings object itself.
    assertSame(AppContext.getSettings(), z.source);
    z.highX = 1;
    z.highY = 2;
    z.ratio = 3;
    z.extra = 4;
    // the empty mode matches every hidden key, and the hidden fragments add nothing
    assertEquals("1.02.03.04.0", z.describe());
  }
}
