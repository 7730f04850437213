/** The kind of system SystemInfo finds the program on. */
public enum OperatingSystem {
	/**
	 * Declaration order fixes each constant's ordinal(), so reordering changes stored or compared
	 * ordinals.
	 */
	OS_NONE, OS_MAC, OS_LINUX, OS_WINDOWS
}
