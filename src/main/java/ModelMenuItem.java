/*
 * Menu item showing a tab's title, keeping that tab in item.
 */
import javax.swing.JMenuItem;

public class ModelMenuItem extends JMenuItem
{
    public BaseTab item;


    public ModelMenuItem(BaseTab item)
    {
        super();

        setText(item.getTitle());
        this.item = item;
    }


}
