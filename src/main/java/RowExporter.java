/*
 * Writes every row of the application's current record table to a text file in the data directory.
 * run builds the file path from the data directory, a subfolder entry, the file-name attribute and
 * an extension, writes a header line of column names with per-type suffixes, then one line per row
 * from the table's cell text, reporting progress every 1000 rows. The static cancelled flag is
 * checked before each header column and each row. On failure the exception is logged and its
 * message stored in description, with selected set.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;

public class RowExporter extends SerializableItem {
    /**
     * Sets inherited item settings: locked, hidden and a maximum length of 512.
     */
    public RowExporter() {
        locked = true;
        name = strings[8];
        visible = false;
        maxLength = 512;
    }

    /**
     * Overridden to do nothing, so attribute changes trigger no action here.
     */
    @Override
    protected void notifyChanged() {

    }

    @Override
    public boolean run(ProgressListener listener) {
        BufferedWriter writer = null;
        try {
            // Reads the file name from the attributes, falling back to table entry 0 when the key
            // is absent.
            String fileName = attributes.getString(strings[7], strings[0]);
            AppContext context = AppContext.getInstance();
            RecordTable table = context.db().getTable();
            String dataPath = FileUtils.combinePath(context.getDataDirectory(), strings[6]);
            String filePath = dataPath + "" + fileName + strings[4];

            listener.setStatus(strings[3]);
            // FileWriter replaces any existing file at this path and writes with the platform
            // default charset.
            writer = new BufferedWriter(new FileWriter(filePath));
            // Header line: column names with a suffix for numeric types
            header:
            {
                for (int i = 0; i < table.getColumnCount(); i++) {
                    // Cancelling here only ends the header loop; the newline is still written, and
                    // the row loop then returns false at its first check.
                    if (cancelled) {
                        break header;
                    }
                    // A separator write comes before every column except the first, in both the
                    // header and the rows.
                    if (i >= 1) writer.write("");
                    String item = table.getColumnName(i);
                    // Int, Float and Double columns each get their own suffix; other types are
                    // written by bare name.
                    if (table.getColumnType(i) == ColumnType.Int) item += strings[2];
                    if (table.getColumnType(i) == ColumnType.Float) item += strings[1];
                    if (table.getColumnType(i) == ColumnType.Double) item += strings[5];
                    writer.write(item);
                }
                writer.newLine();
            }

            for (int row = 0; row < table.getRowCount(); row++) {
                if (cancelled) {
                    // Returning here leaves a partly written file, which the finally block closes.
                    return false;
                }
                for (int i = 0; i < table.getColumnCount(); i++) {
                    if (i >= 1) writer.write("");
                    writer.write(table.getText(row, i));
                }
                writer.newLine();
                if (row % 1000 == 0) {
                    // Adding 1 to the row count keeps the result below 100; with 5000 rows, row
                    // 2000 reports 100 × 2000 / 5001 ≈ 39.99.
                    listener.setProgress(100.0 * row / (table.getRowCount() + 1L));
                }
            }
            // The finally block closes the writer again; closing an already closed writer has no
            // effect.
            writer.close();
            return true;
        } catch (Exception e) {
            ErrorLog.log(e);
            // Keeps the failure message on the item and sets selected so the failure is recorded
            // on it.
            description = e.getMessage();
            selected = true;
            return false;
        } finally {
            try {
                if (writer != null) writer.close();
            } catch (Exception e) {
                ErrorLog.log(e);
            }
        }
    }

    /**
     * Static, so one flag is shared by every exporter; volatile, so a value set on another thread
     * is seen by the running loop.
     */
    public static volatile boolean cancelled;
    private static final String[] strings;

    // Decodes the string table
    static {
        // Nine slots: state -1 fills slot 0, states 0 to 6 fill slots 1 to 7, and state 7 fills
        // slot 8 and publishes the array; characters are XORed with a five-value key by position
        // mod 5.
        String[] intern = new String[9];
        int prev = -1;
        String curr = "";
        String[] next = intern;
        int i = 0;
        decode:
        while (true) {
            while (true) {
                int prev2 = prev;
                char[] curr2 = curr.toCharArray();
                for (int j = 0, l = curr2.length; j < l; j++)
                    switch (j % 5) {
                        case 0:
                            curr2[j] ^= 60;
                            break;
                        case 1:
                            curr2[j] ^= 60;
                            break;
                        case 2:
                            curr2[j] ^= 51;
                            break;
                        case 3:
                            curr2[j] ^= 20;
                            break;
                        default:
                            curr2[j] ^= 51;
                    }
                curr = new String(curr2);
                switch (prev2) {
                    case 0:
                        next[i] = curr.intern();
                        prev = 1;
                        curr = "";
                        next = intern;
                        i = 2;
                        continue;
                    case 1:
                        next[i] = curr.intern();
                        prev = 2;
                        curr = "";
                        next = intern;
                        i = 3;
                        continue;
                    case 2:
                        next[i] = curr.intern();
                        prev = 3;
                        curr = "";
                        next = intern;
                        i = 4;
                        continue;
                    case 3:
                        next[i] = curr.intern();
                        prev = 4;
                        curr = "";
                        next = intern;
                        i = 5;
                        continue;
                    case 4:
                        next[i] = curr.intern();
                        prev = 5;
                        curr = "";
                        next = intern;
                        i = 6;
                        continue;
                    case 5:
                        next[i] = curr.intern();
                        prev = 6;
                        curr = "";
                        next = intern;
                        i = 7;
                        continue;
                    case 6:
                        next[i] = curr.intern();
                        prev = 7;
                        curr = "";
                        next = intern;
                        i = 8;
                        continue;
                    case 7:
                        next[i] = curr.intern();
                        strings = intern;
                        break decode;
                }
                break;
            }
            next[i] = curr.intern();
            prev = 0;
            curr = "";
            next = intern;
            i = 1;
        }
    }
}
