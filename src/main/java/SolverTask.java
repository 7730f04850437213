/**
 * A Chartable task, always editable, whose title, description and key come from a decoded string
 * table, and whose two compute methods rewrite one target column for each model record.
 * computeFirst and computeSecond run the same steps against different targets: the first uses the
 * primary index and the main table, the second the secondary index and the auxiliary table, each
 * with its own schema entries. For each record, two values read from added schema columns are
 * combined as max(core + custom * factor, 0) when custom lies strictly between -300 and 300, and
 * the result is written, printed and recorded in the change log. Both do nothing on an empty
 * model.
 */
public class SolverTask extends AppConfig implements Chartable {

    //{{{ getTitle
    //###########################################################################
    /**
     * Return the functon name.
     */
    @Override
    public String getTitle() {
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

    //{{{ getKey
    //###########################################################################
    /**
     * Return the function category.
     */
    @Override
    public String getKey() {
        return strings[7];
    }
    //###########################################################################
    //}}}

    //{{{ isEditable
    //###########################################################################
    /**
     * Can the function be executed in the current state of the data. Always true.
     */
    @Override
    public boolean isEditable() {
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

        // Read once at entry, so halting later does not stop this run; if it is already set, the
        // method returns on the first record before writing anything.
        boolean halted = AppConfig.halted;

        try {

            if (model.size() < 1) return;
                
            AppContext appContext = AppContext.getInstance();
            SampleSet inModel = model;

            String targetColumnName = Options2.getColumnName(columnField);
            // The index this call returns is not kept; the two calls below supply the indices read
            // from each record.
            inModel.getSchema().addColumn(strings[6], strings[4], ColumnType.Double);

            int xIndex = inModel.getSchema().addColumn(strings[2], strings[0], ColumnType.Double);
            int yIndex = inModel.getSchema().addColumn(strings[6], strings[1], ColumnType.Double);

            IndexMap indexMap = appContext.primaryIndex();
            DataTable table = appContext.getMainTable();
            // The parameter is passed 50.0, 10.0 and 100.0 and the result is scaled by 0.01, so an
            // entry of 50 gives a factor of 0.5.
            double correlation = 0.01 * SwingUtils.clampDoubleField(parameter, 50.0, 10.0, 100.0);

            int colIndex = table.getColumnIndex(targetColumnName);

            for (int n = 0; n < inModel.size(); ++n) {
        
                Record record = inModel.get(n);

                // Maps the record id to the table row written below.
                int recordIndex = indexMap.get(record.id);
                double custom = record.getValues().getDouble(xIndex);
                double core = record.getValues().getDouble(yIndex);

                if (halted) return;
            
                // The interval is open: custom equal to 300.0 or -300.0 leaves the row untouched.
                if (custom > -300.0 && custom < 300.0) {
                
                    // With core 10, custom 20 and factor 0.5 the result is 20; with custom -40 it
                    // would be 10 - 20 = -10, which is clamped to 0.
                    double val = Math.max(core + custom * correlation, 0.0);
                
                    // Prints one line to standard output per written record, formatted with id,
                    // core, custom and new value.
                    System.out.println(String.format(strings[3], record.id, core, custom, val));
                
                    table.setDouble(recordIndex, colIndex, val);

                    getChangeLog().log(strings[6], targetColumnName, record.id, val);
                }
            }

        } catch (Exception e) {
            // A failure midway leaves the rows already written in place; only the log records the
            // stop.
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

            if (model.size() < 1) return;

            AppContext appContext = AppContext.getInstance();
            SampleSet inModel = model;

            String targetColumnName = Options2.getColumnName(columnField);
            // Uses strings[5] where computeFirst uses strings[6], so the two methods add and log
            // under different schema entries.
            inModel.getSchema().addColumn(strings[5], strings[4], ColumnType.Double);
            int xIndex = inModel.getSchema().addColumn(strings[2], strings[0], ColumnType.Double);
            int yIndex = inModel.getSchema().addColumn(strings[5], strings[1], ColumnType.Double);

            double correlation = 0.01 * SwingUtils.clampDoubleField(parameter, 50.0, 10.0, 100.0);

            IndexMap indexMap = appContext.secondaryIndex();
            // Writes go to the auxiliary table through the secondary index rather than to the main
            // table.
            DataTable table = appContext.getAuxiliaryTable();

            int colIndex = table.getColumnIndex(targetColumnName);

            for (int n = 0; n < inModel.size(); ++n) {
        
                Record record = inModel.get(n);

                int recordIndex = indexMap.get(record.id);
                double custom = record.getValues().getDouble(xIndex);
                double core = record.getValues().getDouble(yIndex);

                if (halted) return;
        
                if (custom > -300.0 && custom < 300.0) {

                    double val2 = Math.max(core + custom * correlation, 0.0);
    
                    System.out.println(String.format(strings[3], record.id, core, custom, val2));

                    table.setDouble(recordIndex, colIndex, val2);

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
            // All ten entries are decoded once at class load and indexed by position by the
            // accessors and both compute methods.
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
            // XOR with the same mask restores the character.
            chars[n] = (char) (chars[n] ^ mask);
        }
        return new String(chars).intern();
    }
    //##########################################################################
    //}}}
}

// EOF
