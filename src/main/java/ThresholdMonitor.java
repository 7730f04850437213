/**
 * Marks samples in one table column as -9999 and counts each mark. The constructor resolves the
 * column once, and writeRow then tests the current row: under alternate dispatch by a fixed value,
 * otherwise through a level detector and the enabled, invert, highActive and lowActive switches.
 * Errors are logged and rethrown.
 */
public class ThresholdMonitor extends BaseColumn
{
    public boolean   enabled;
    public boolean   invert;
    public boolean   highActive;
    public boolean   lowActive;
    public int       count;
    
    protected int    channel;
    /** The reference the samples are checked against, at this row's bounds and mode. */
    protected LevelDetector detector = new LevelDetector();
    protected double bounds;
    protected int    boundsMode;
    
    public ThresholdMonitor(RecordTable inputTable, String columnName) throws Exception
    {
        int altDispatch = BaseColumn.altDispatch;
        enabled = false;
        highActive = false;
        lowActive = false;
        invert = false;
        count = 0;
        
        try
        {
            // Alternate dispatch always uses channel 0, even if the named column is missing.
            if (altDispatch != 0)
                this.channel = 0;
            else if (inputTable.hasColumn(columnName))
                this.channel = inputTable.getColumnIndex(columnName);
            else
                this.channel = -999; // column not present in the table
        }
        catch (Exception ex)
        {
            ErrorLog.report(ex);
            throw ex;
        }
    }
    
    @Override
    public void flushRow() throws Exception
    {}
    
    @Override
    public void writeRow() throws Exception
    {
        int altDispatch = BaseColumn.altDispatch;
        // A missing column makes every row a no-op.
        if (altDispatch == 0 && channel < 0)
            return;
        
        try
        {
            float inputSample = this.table.getFloat(row, channel);
            
            // alternate dispatch: every sample other than exactly -200 is overwritten
            if (altDispatch != 0)
            {
                if (inputSample != -200.0F)
                {
                    this.table.setFloat(row, channel, -9999.0F);
                    ++count;
                }
                return;
            }
            
            // Values already marked -9999 fall below this cutoff, so a marked row is not counted
            // twice.
            if (inputSample < -200.0F)
                return;
            
            detector.evaluate(bounds, bounds, boundsMode);
            int detectorState = detector.state;
            
            // Once the detector reports a state, only the deviation test can mark the row and the
            // flag rules below are skipped.
            if (detectorState >= 1)
            {
                if (enabled)
                {
                    double delta = Math.abs(this.detector.level - inputSample);
                    if (delta > detector.tolerance())
                    {
                        this.table.setFloat(row, channel, -9999.0F);
                        ++count;
                    }
                }
                return;
            }
            
            // The rules run in this order and each returns after marking, so a row gets at most
            // one mark.
            if (invert)
            {
                this.table.setFloat(row, channel, -9999.0F);
                ++count;
                return;
            }
            
            if (highActive && detector.highFlag)
            {
                this.table.setFloat(row, channel, -9999.0F);
                ++count;
                return;
            }
            
            if (lowActive)
            {
                if (this.detector.lowFlag)
                {
                    this.table.setFloat(row, channel, -9999.0F);
                    ++count;
                }
            }
        }
        catch (Exception ex)
        {
            ErrorLog.report(ex);
            throw ex;
        }
    }
}
