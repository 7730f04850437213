/**
 * Resets one named integer column to zero in every row of the shared record table, reporting
 * progress along the way and flushing the table at the end. run returns true after the flush. On
 * an exception it logs it, stores the message as the description, marks the item selected and
 * returns false.
 */
public class DatabaseScanTask extends SerializableItem
{
    public DatabaseScanTask()
    {
        super();

        this.locked = true;
        this.name = strings[1];
        this.visible = false;

        maxLength = 512;
    }

    /**
     * Empty override, so calling notifyChanged on this item does nothing.
     */
    @Override
    protected void notifyChanged()
    {
    }

    @Override
    public boolean run(ProgressListener listener)
    {
        boolean flag = TaskFlags.flag;

        try
        {
            RecordTable db = AppContext.getInstance().db().getTable();

            long rows = db.getRowCount();

            int columnIndex = db.getColumnIndex(strings[0]);

            for (long i = 0; i < rows; i++)
            {
                db.setInt(i, columnIndex, 0);

                if (flag) break;

                // Progress is sent every 100000 rows as a percentage of all rows; for example, row
                // 300000 of 1,200,000 reports 25.
                if (i%100000 == 0)
                {
                    double progress = 100 * i;
                    progress /= rows;

                    listener.setProgress(progress);
                }
            }

            // The flush runs once, after every row has been written.
            db.flush();

            return true;
        }
        catch (Exception e)
        {
            ErrorLog.log(e);

            this.description = e.getMessage();
            this.selected = true;
        }

        return false;
    }

    private static final String[] strings;
    static {
        String[] strs = new String[2];
        strs[0] = decode("");
        strs[1] = decode("");
        strings = strs;
    }

    // XOR-decodes a stored string with a five-step key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0: key = 102; break;
                case 1: key = 45; break;
                case 2: key = 18; break;
                case 3: key = 68; break;
                default: key = 90; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
