/** Hands a change (source, data) on to its listeners: addListener, notifyListeners. */
public class ChangeNotifier extends WeakListenerList
{
}
