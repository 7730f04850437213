import javax.swing.JPanel;

/** The side bar of a viewer (ViewHolder). */
public class SideBar extends JPanel
{
}
