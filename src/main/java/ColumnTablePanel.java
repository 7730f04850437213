/**
 * Scrolling table panel whose model is a TableModelAdapter2 built over the panel itself, with the
 * first two columns set to 400 and 800 pixels wide.
 */
public class ColumnTablePanel extends ScrollTable
{
    public ColumnTablePanel()
    {
        try
        {
            this.table.setModel(new TableModelAdapter2(this));

            this.setColumnWidth(0, 400);
            this.setColumnWidth(1, 800);
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }
}
