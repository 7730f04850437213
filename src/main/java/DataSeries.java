//==================================================================================================
public class DataSeries {
    public double lower;
    public double upper;
    /**
     * Number of samples stored so far, which is also the buffer position the next sample is
     * written to.
     */
    public int count;

    public IndexList buffer;

    final ChartModel2 owner;

    //----------------------------------------------------------------------------------------------
    public DataSeries(ChartModel2 owner, double lower, double upper) {
        this.owner=owner;
        this.count=0;
        this.buffer=new IndexList();
        this.lower=lower;
        this.upper=upper;
    }

    //----------------------------------------------------------------------------------------------
    public void addSample(long i) {
        try{
            // The sample is written at position count before count is advanced, so if set throws,
            // count is left unchanged and the exception is only logged.
            buffer.set(count, i);
            count=count+1;

        }catch(Exception x){ErrorLog.log(x);
        }
    }
}
//==================================================================================================
