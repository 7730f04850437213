public class OptionFlags {

	/** Enabled state */
	public boolean enabled;

	/** Edit state */
	public boolean locked;

	/** Modified state */
	public boolean modified;

	public OptionFlags(){
		this.enabled = true;
		this.locked = false;
		this.modified = false;
	}
}
