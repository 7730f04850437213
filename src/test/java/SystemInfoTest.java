/*
 * Checks that SystemInfo.init records its arguments and an app id before throwing, and that the
 * public address falls back to the local one.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SystemInfoTest
{
  @Test
  void initStopsAtTheHiddenPropertyNameAndDescribesNothing()
  {
    // init throws, yet the argument and app id are already stored when it does.
    assertThrows(IllegalArgumentException.class, () -> SystemInfo.init(new String[] { "a" }));
    assertTrue(SystemInfo.arguments.containsValue("a") && !SystemInfo.appId.isEmpty());
    assertEquals("", SystemInfo.describe());
  }

  @Test
  void publicAddressLookupWithHiddenUrlFallsBackToTheLocalAddress()
  {
    // A fresh argument map keeps the first test's arguments from carrying over.
    SystemInfo.arguments = new java.util.HashMap<>();
    SystemInfo.localAddress = "127.0.0.7";
    SystemInfo.fetchPublicAddress();
    assertEquals("127.0.0.7", SystemInfo.publicAddress);
  }
}
