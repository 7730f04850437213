public class SolverTask extends AppConfig implements Chartable {

    //{{{ getName
    //###########################################################################
    /**
     * Return the functon name.
     */
    @Override
    public String getName() {
        return strings[9];
    }
    //###########################################################################
    //}}}

    //{{{ getDescription
    //###########################################################################
    /**
     * Return the function description.
     */
    @Override
    public String getDescription() {
        return strings[8];
    }
    //###########################################################################
    //}}}

    //{{{ getCategory
    //###########################################################################
    /**
     * Return the function category.
     */
    @Override
    public String getCategory() {
        return strings[7];
    }
    //###########################################################################
    //}}}

    //{{{ isEnabled
    //###########################################################################
    /**
     * Can the function be executed in the current state of the data. Always true.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }
    //###########################################################################
    //}}}

    //{{{ Constuctor
    //###########################################################################
    /** Standard constructor. */
    public SolverTask() {
        super(1000);
    }
    //###########################################################################
    //}}}

    //{{{ computeFirst
    //###########################################################################
    @Override
    public void computeFirst() {

        boolean halted = AppConfig.halted;

        try {

            if (model.getRecordCount() < 1) return;
                
            AppContext appContext = AppContext.getInstance();
            DataModel inModel = model;

            String targetColumnName = Options2.getColumnName(columnField);
            inModel.getHeader().ensureColumn(strings[6], strings[4]);

            int xIndex = inModel.getHeader().ensureColumn(strings[2], strings[0]);
            int yIndex = inModel.getHeader().ensureColumn(strings[6], strings[1]);

            IndexMap indexMap = appContext.getFirstIndexMap();
            DataTable table = appContext.getFirstTable();
            double correlation = 0.01 * Interpolator.parseValue(correlationField, 50.0, 10.0, 100.0);

            int colIndex = table.findColumn(targetColumnName);

            for (int n = 0; n < inModel.getRecordCount(); ++n) {
        
                Record record = inModel.getRecord(n);

                int recordIndex = indexMap.indexOf(record.id);
                double custom = record.getValues().getDouble(xIndex);
                double core = record.getValues().getDouble(yIndex);

                if (halted) return;
            
                if (custom > -300.0 && custom < 300.0) {
                
                    double val = Math.max(core + custom * correlation, 0.0);
                
                    System.out.println(String.format(strings[3], record.id, core, custom, val));
                
                    table.setValue(recordIndex, colIndex, val);

                    getChangeLog().log(strings[6], targetColumnName, record.id, val);
                }
            }

        } catch (Exception e) {
            ErrorLog.log(e);
        }
    } 
    //###########################################################################
    //}}}


    //{{{ computeSecond
    //###########################################################################
    @Override
    public void computeSecond() {

        boolean halted = AppConfig.halted;
        
        try {

            if (model.getRecordCount() < 1) return;

            AppContext appContext = AppContext.getInstance();
            DataModel inModel = model;

            String targetColumnName = Options2.getColumnName(columnField);
            inModel.getHeader().ensureColumn(strings[5], strings[4]);
            int xIndex = inModel.getHeader().ensureColumn(strings[2], strings[0]);
            int yIndex = inModel.getHeader().ensureColumn(strings[5], strings[1]);

            double correlation = 0.01 * Interpolator.parseValue(correlationField, 50.0, 10.0, 100.0);

            IndexMap indexMap = appContext.getSecondIndexMap();
            DataTable table = appContext.getSecondTable();

            int colIndex = table.findColumn(targetColumnName);

            for (int n = 0; n < inModel.getRecordCount(); ++n) {
        
                Record record = inModel.getRecord(n);

                int recordIndex = indexMap.indexOf(record.id);
                double custom = record.getValues().getDouble(xIndex);
                double core = record.getValues().getDouble(yIndex);

                if (halted) return;
        
                if (custom > -300.0 && custom < 300.0) {

                    double val2 = Math.max(core + custom * correlation, 0.0);
    
                    System.out.println(String.format(strings[3], record.id, core, custom, val2));

                    table.setValue(recordIndex, colIndex, val2);

                    getChangeLog().log(strings[5], targetColumnName, record.id, val2);
                }
            }

        } catch (Exception e) {
            ErrorLog.log(e);
        }
    } 
    //###########################################################################
    //}}}

    //{{{ Class initialization
    //##########################################################################
    private static final String[] strings;

    static {
        String[] strs = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        };

        String[] result = new String[strs.length];
        for (int n = 0; n < strs.length; ++n) {
            result[n] = decode(strs[n]);
        }
        strings = result;
    }

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; ++n) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 20;
                    break;
                case 1:
                    mask = 70;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 127;
                    break;
                default:
                    mask = 78;
                    break;
            }
            chars[n] = (char) (chars[n] ^ mask);
        }
        return new String(chars).intern();
    }
    //##########################################################################
    //}}}
}

// EOF
