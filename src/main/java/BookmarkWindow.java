/** The bookmarks window that the main menu opens by class name. */
public class BookmarkWindow extends javax.swing.JPanel
{
}
