/*
 * Checks that ListenerList holds its callbacks weakly. Once the only strong reference to one is
 * cleared and it is collected, notifyListeners reaches only the live one.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ListenerListTest
{
  @Test
  void notifiesLiveCallbacksAndSkipsCollectedOnes() throws Exception
  {
    ListenerList list = new ListenerList();
    List<Object> seen = new ArrayList<>();
    Callback gone = event -> seen.add("gone");
    WeakReference<Callback> ref = new WeakReference<>(gone);
    list.addListener(gone);
    gone = null;
    Callback live = seen::add;
    list.addListener(live);
    WeakListenerListTest.collect(ref);

    list.notifyListeners("e");

    assertEquals(List.of("e"), seen);
  }
}
