/*
 * Holds a settings reference and a display color for the AppFlags2 instance it is built with;
 * settings starts null and the color starts red.
 */
import java.awt.Color;

public class ColorEntry {

	public ColorSettings settings;
	/**
	 * Display color.
	 */
	public Color defaultColor;
	final AppFlags2 owner;
	protected ColorEntry(AppFlags2 owner) {
		this.owner = owner;
		 {
			this.settings = null;
			this.defaultColor = Color.RED;
		}
	}
}
