/** A form or panel that a ChangeNotifier tells of changes (source, data). */
public interface ConfigStore extends Listener
{
}
