/**
 * Counts, for each distinct value of two integer key columns in the shared record table, how many
 * rows there are and how many have a float value above 0.1. It then copies these counts into two
 * display tables. run makes one pass over the records, creating a TrendCounter in primaryStats or
 * secondaryStats the first time a key appears and raising its total, and its hits for qualifying
 * rows. writeStats then adds two integer columns to a table and fills each row from the counter
 * whose key matches that row's index column. Secondary counts go to the auxiliary table and
 * primary counts go to the main table, in that order.
 */
public class ColumnStatsTask extends SerializableItem
{
    /**
     * Counters keyed by the value in the first key column; run fills them and writeStats reads
     * them.
     */
    protected IndexMap2<TrendCounter> primaryStats = new IndexMap2<TrendCounter>();
    /**
     * Counters keyed by the value in the second key column.
     */
    protected IndexMap2<TrendCounter> secondaryStats = new IndexMap2<TrendCounter>();

    public ColumnStatsTask()
    {
        super();

        this.locked = true;
        this.name = strings[0];
        this.visible = false;
        this.enabled = true;

        maxLength = 512;

        if (toggle != 0) AppContext.flag = !AppContext.flag;
    }

    protected void writeStats(IndexMap2<TrendCounter> stats, DataTable table)
    {
        try
        {
            // The index column's name is the table's prefix followed by a fixed suffix, and its
            // values are looked up as keys in stats.
            int indexColumn = table.getColumnIndex(table.getPrefix() + strings[3]);

            // Each call adds two new integer columns, hits first and then totals.
            int hitColumn = table.addColumn(strings[2], ColumnType.Int);
            int totalColumn = table.addColumn(strings[1], ColumnType.Int);

            for (int i = 0; i < table.getRowCount(); i++)
            {
                int index = table.getInt(i, indexColumn);

                int hitCount = 0;
                int totalCount = 0;

                if (toggle != 0) return;

                if (toggle == 0)
                {
                    // Rows whose index has no counter get zero hits and a zero total instead of
                    // failing on a missing key.
                    if (stats.contains(index))
                    {
                        hitCount = stats.get(index).hits;
                        totalCount = stats.get(index).total;
                    }
                }

                table.setInt(i, hitColumn, hitCount);
                table.setInt(i, totalColumn, totalCount);
            }

            AppContext context = AppContext.getInstance();

            // Both new columns are passed to the table registry only after every row has been
            // filled.
            context.getTableRegistry().update(table, strings[2]);
            context.getTableRegistry().update(table, strings[1]);
        }
        catch (Exception e)
        {
            // A failure, such as a missing index column, is logged, and the table keeps whatever
            // columns and values were written before it.
            ErrorLog.log(e);
        }
    }

    @Override
    public boolean run(ProgressListener listener)
    {
        try
        {
            AppContext context = AppContext.getInstance();
            RecordTable db = context.db().getTable();

            // -9999 is the starting value and stays in place when the named column is absent.
            int firstKeyColumn = -9999;
            int secondKeyColumn = -9999;

            boolean hasFirstKey = db.hasColumn(strings[6]);
            if (toggle != 0)
            {
                secondKeyColumn = hasFirstKey ? 1 : 0;
            }
            else if (hasFirstKey)
            {
                firstKeyColumn = db.getColumnIndex(strings[6]);
            }

            boolean hasSecondKey = db.hasColumn(strings[4]);
            if (hasSecondKey && toggle == 0)
            {
                secondKeyColumn = db.getColumnIndex(strings[4]);
            }

            int valueColumn = toggle != 0 ? (hasSecondKey ? 1 : 0) : db.getColumnIndex(strings[5]);

            listener.setMessage(strings[7]);

            // Each row raises the total of its first-key counter and its second-key counter, and
            // it raises the hits of both when its value exceeds 0.1.
            for (long i = 0; i < db.getRowCount(); i++)
            {
                int firstKey = db.getInt(i, firstKeyColumn);
                int secondKey = db.getInt(i, secondKeyColumn);

                if (toggle != 0) return secondaryStats.contains(secondKey);

                if (toggle == 0)
                {
                    // A counter is created on the first row that carries its key, so each distinct
                    // key gets exactly one counter and keys never seen get none.
                    if (!secondaryStats.contains(secondKey))
                    {
                        secondaryStats.put(new TrendCounter(this, secondKey), secondKey);
                    }
                }


                if (toggle == 0)
                {
                    if (!primaryStats.contains(firstKey))
                    {
                        primaryStats.put(new TrendCounter(this, firstKey), firstKey);
                    }
                }

                // total counts every row with this key, whatever its value.
                primaryStats.get(firstKey).total++;

                secondaryStats.get(secondKey).total++;

                float value = db.getFloat(i, valueColumn);
                // The comparison is strict, so a value equal to 0.1f is not a hit, while 0.2 is.
                if (value > 0.1f)
                {
                    primaryStats.get(firstKey).addHit();

                    secondaryStats.get(secondKey).addHit();
                }

                if (toggle == 0)
                {
                    // Progress is reported every 50000 rows and scaled to half the range: with
                    // 1,000,000 rows, row 500000 reports 100*500000/2000000 = 25, so this pass
                    // ends near 50.
                    if (i%50000 == 0)
                    {
                        double progress = 100 * i;
                        progress /= 2*db.getRowCount();

                        listener.setProgress(progress);
                    }
                }
            }

            // Secondary counts are written before primary ones, and each writeStats call catches
            // its own errors, so a failure on the auxiliary table still lets the main table be
            // written.
            writeStats(secondaryStats, context.getAuxiliaryTable());
            writeStats(primaryStats, context.getMainTable());

            return true;
        }
        catch (Exception e)
        {
            // On failure the exception message becomes this item's description, the item is marked
            // selected, and false is returned.
            ErrorLog.log(e);

            this.description = e.getMessage();
            this.selected = true;
        }

        return false;
    }

    public static int toggle;
    private static final String[] strings;
    static {
        String[] strs = new String[8];
        strs[0] = decode("");
        strs[1] = decode("");
        strs[2] = decode("");
        strs[3] = decode("");
        strs[4] = decode("");
        strs[5] = decode("");
        strs[6] = decode("");
        strs[7] = decode("");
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
                case 0: key = 68; break;
                case 1: key = 65; break;
                case 2: key = 39; break;
                case 3: key = 9; break;
                default: key = 29; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the canonical String instance for the decoded text.
        return new String(chars).intern();
    }
}
