/** Interface for a listener for cell changed events on a grid. */

public interface CellListener {
    /** Called when a cell changes.  
     *  @param source The object the change occurred on.  
     *  @param cell   The cell that changed.  
     *  @param value  The value the cell changed to.  */
    void onCellChanged(AppFlags source, int cell, boolean value);
}
