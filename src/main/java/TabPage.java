/**
 * Page contract: apply or reset edits, validate input, refresh, expose a ChangeNotifier.
 */
public abstract interface TabPage {
	public abstract void apply();

	public abstract void reset();

	public abstract boolean isInputValid();

	public abstract void refresh();

	public abstract ChangeNotifier getConfig();
}
