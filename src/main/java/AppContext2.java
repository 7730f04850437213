/** AppContext under its other name (getInstance() is AppContext's one instance); the program's places: the folder that holds the projects, one sub-folder each. */
public class AppContext2 extends AppContext {
	/** The projects folder, with its trailing separator (SyncTaskBase joins names to it as they are). */
	protected static String projectsFolder = "";

	/** Whether MainMenu3's dark-mode item is ticked. */
	public static boolean darkMode;

	public static String getProjectsFolder() {
		return projectsFolder;
	}
}
