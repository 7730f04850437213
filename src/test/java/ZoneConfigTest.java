/*
 * Checks that ZoneConfig throws for a fresh ZoneRecord and for a flagged zone with index 2. With
 * settings enabled it derives inside and outside and pushes the zone's extra value and policy into
 * Accumulator3.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** ZoneConfig refuses a bad zone and derives its inside/outside states. */
class ZoneConfigTest
{
  @Test
  void refusesABadZone() throws Exception
  {
    ZoneRecord z = new ZoneRecord();
    assertThrows(Exception.class, () -> new ZoneConfig(z));
    z.flagged = true;
    z.index = 2;
    assertThrows(Exception.class, () -> new ZoneConfig(z));
    z.index = 0;
    z.innerState = MissingPolicy.Inside;
    z.extra = 7;
    // The enabled flag is reset in the finally block so later tests see it off.
    AppContext.getSettings().enabled = true;
    try
    {
      ZoneConfig c = new ZoneConfig(z);
      assertTrue(c.inside);
      assertFalse(c.outside);
      assertEquals(7, Accumulator3.value);
      assertEquals(MissingPolicy.Inside, Accumulator3.policy);
    }
    finally
    {
      AppContext.getSettings().enabled = false;
    }
    // With settings disabled, the same zone gives inside false.
    assertFalse(new ZoneConfig(z).inside);
  }
}
