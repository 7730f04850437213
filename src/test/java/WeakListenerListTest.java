/*
 * Checks that WeakListenerList calls a listener added twice only once and drops a listener the
 * garbage collector has reclaimed.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class WeakListenerListTest
{
  static void collect(WeakReference<?> ref) throws InterruptedException
  {
    // Requests collection up to 50 times with 20 ms pauses, then fails if the reference still
    // holds its object.
    for (int i = 0; i < 50 && ref.get() != null; i++) { System.gc(); Thread.sleep(20); }
    assertNull(ref.get());
  }

  @Test
  void notifiesLiveListenersOnceAndDropsCollectedOnes() throws Exception
  {
    WeakListenerList list = new WeakListenerList();
    List<Object> seen = new ArrayList<>();
    Listener live = (source, param) -> seen.add(param);
    list.addListener(live);
    list.addListener(live);
    Listener gone = (source, param) -> seen.add("gone");
    WeakReference<Listener> ref = new WeakReference<>(gone);
    list.addListener(gone);
    // Only the list's weak reference remains, so the listener can be collected.
    gone = null;
    collect(ref);

    list.notifyListeners(this, "p");

    assertEquals(List.of("p"), seen);
    // After notifying, only one listener entry remains.
    assertEquals(1, list.listeners.size());
  }
}
