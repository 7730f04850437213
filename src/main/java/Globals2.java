/**
 * Holds one static int mode shared program-wide; starts at zero.
 */
public class Globals2 {
	public static int mode;
}
