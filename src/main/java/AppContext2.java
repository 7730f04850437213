/** AppContext under its other name (getInstance() is AppContext's one instance); the program's places: the folder that holds the projects, one sub-folder each. */
public class AppContext2 extends AppContext {
	/** Whether MainMenu3's dark-mode item is ticked. */
	public static boolean darkMode;

	/** The projects folder, the open project's folder's parent, with its trailing separator (SyncTaskBase joins names to it as they are). */
	public static String getProjectsFolder() {
		// Made absolute first so a relative folder such as "." still has a parent to return.
		return new java.io.File(instance.dataDirectory).getAbsoluteFile().getParent() + java.io.File.separator;
	}
}
