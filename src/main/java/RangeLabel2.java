//==================================================================================================
/** Builds a label text from the selected row of the primary or fallback data table of an {@link AppFlags3}. */
public class RangeLabel2 {
    AppFlags3 source;
    DataTable fallbackData;
    DataTable primaryData;

    /**
     * Name of the value column, looked up in both tables.
     */
    String columnKey;

    /**
     * Value-column positions in primaryData and fallbackData; -1 means not found, and then the
     * accessors return 0.
     */
    int primaryIndex;
    int fallbackIndex;
    /**
     * Positions of the integer columns read by primaryInt and fallbackInt; -1 when absent.
     */
    int primaryStep;
    int fallbackStep;

    /** Looks up the column indices in both data tables; an index stays -1 when its column is missing. */
    public RangeLabel2(AppFlags3 source) {
        // The indices are set to -1 before the try, so if a table is null or a lookup throws, the
        // indices not yet set stay -1 and the accessors return zeros.
        primaryIndex=-1;
        fallbackIndex=-1;
        primaryStep=-1;
        fallbackStep=-1;

        try{
            this.source=source;
            fallbackData=source.getPrimaryTable();
            primaryData=source.getSecondaryTable();

            columnKey=labels[8];

            // Lookups happen only when both tables exist; if either is null, every index stays -1.
            if((primaryData!=null)&&(fallbackData!=null)){
                if(primaryData.hasColumn(columnKey)){
                    primaryIndex=primaryData.getColumnIndex(columnKey);
                }
                if(fallbackData.hasColumn(columnKey)){
                    fallbackIndex=fallbackData.getColumnIndex(columnKey);
                }

                if(primaryData.hasColumn(labels[7])){
                    primaryStep=primaryData.getColumnIndex(labels[7]);
                }

                // Returning early here only skips the last lookup, leaving fallbackStep at -1.
                if(fallbackData.hasColumn(labels[9])==false) return;
                fallbackStep=fallbackData.getColumnIndex(labels[9]);
            }

        }catch(Exception e){ErrorLog.log(e);
        }
    }

    //----------------------------------------------------------------------------------------------
    /** Returns the label text for the currently selected row. */
    @Override
    public String toString(){
        try{
            Selection selection=source.getSelection();

            // selection.primary picks the table and the count that bounds the row; an index
            // outside 0 to count-1, e.g. 5 with 5 values, falls through to the default text
            // labels[6].
            if(selection.primary){
                int count=source.getValueCount();

                if((selection.index>=0)&&(selection.index<count)){  
                    double value=primaryDouble(selection.index);
                    int idx=primaryInt(selection.index);

                    // Both branches format the value with the same pattern labels[5] but use their
                    // own prefix and separator around it and the integer.
                    return labels[2]+String.format(labels[5], value)+labels[1]+Integer.toString(idx);
                }
            }else{
                int count=source.getAltValueCount();

                if((selection.index>=0)&&(selection.index<count)){  
                    double value=fallbackDouble(selection.index);
                    int idx=fallbackInt(selection.index);

                    return labels[0]+String.format(labels[5], value)+labels[4]+Integer.toString(idx);
                }
            }

            return labels[6];

        }catch(Exception x){ErrorLog.log(x);
            // Any exception, including a null source or selection, is logged and yields the fixed
            // error text labels[3].
            return labels[3];
        }
    }

    //----------------------------------------------------------------------------------------------
    public int primaryInt(int i) throws Exception{
        // Guarded by primaryIndex: when it is -1 the result is 0 and the table is not read.
        if(primaryIndex>=0) return primaryData.getInt(i, primaryStep);
        return 0;
    }

    //----------------------------------------------------------------------------------------------
    public double primaryDouble(int row) throws Exception{
        if(primaryIndex>=0) return primaryData.getDouble(row, primaryIndex);
        return 0.0;
    }

    //----------------------------------------------------------------------------------------------
    public int fallbackInt(int i) throws Exception{
        if(fallbackIndex>=0) return fallbackData.getInt(i, fallbackStep);
        return 0;
    }

    //----------------------------------------------------------------------------------------------
    public double fallbackDouble(int row) throws Exception{
        // When fallbackIndex is -1 the result is 0.0 and the table is not read.
        if(fallbackIndex>=0) return fallbackData.getDouble(row, fallbackIndex);
        return 0.0;
    }

    //----------------------------------------------------------------------------------------------
    private static final String[] labels;
    static{
        // strings are stored XOR-masked
        String[] encoded={"", "", "", "", "", "", "", "", "", ""};
        String[] temp=new String[encoded.length];
        for(int i=0;i<encoded.length;i++){
            temp[i]=decode(encoded[i]);
        }
        labels=temp;
    }

    /**
     * XORs each character with one of five keys chosen by its position modulo 5; the output always
     * has the same length as the input.
     */
    private static String decode(String s){
        char[] cs=s.toCharArray();
        for(int i=0;i<cs.length;i++){
            int key;
            switch(i%5){
                case 0: key=51; break;
                case 1: key=97; break;
                case 2: key=108; break;
                case 3: key=79; break;
                default: key=103; break;
            }
            cs[i]=(char)(cs[i]^key);
        }
        return new String(cs).intern();
    }
}
//==================================================================================================
