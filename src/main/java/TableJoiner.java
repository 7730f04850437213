/**
 * Joins a source table to a reference table on integer key triples, building a result table of
 * duplicate source entries and a per-page collection of matching reference rows. The constructor
 * does all the work: it adds seven output columns, checks that the needed columns exist, then
 * indexes source rows by (page, key, row) in one pass and scans reference rows against that index
 * in a second. Column names, the table name and error messages all come from the static strings
 * table. Callers should check isLoaded() before reading getResultTable() or getPages(), and read
 * getErrorMessage() when it is false.
 */
public class TableJoiner {

    /**
     * Set true only as the constructor's last step; any early return on a missing column or any
     * exception leaves it false.
     */
    protected boolean loaded;

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Stays empty unless a required column check fails; an exception is logged but does not set
     * this message.
     */
    protected String errorMessage = "";

    public String getErrorMessage() {
        return this.errorMessage;
    }

    protected DataTable source;
    protected DataTable reference;
    protected DataTable resultTable;

    public DataTable getResultTable() {
        return this.resultTable;
    }

    /**
     * -9999 marks a column as absent; the loops test for >= 0 before reading and use 0 for that
     * part of the triple.
     */
    protected int pageColumn = -9999;
    protected int keyColumn = -9999;
    protected int rowColumn = -9999;
    protected int valueColumn = -9999;
    protected int groupColumn = -9999;
    protected int sortColumn = -9999;

    /**
     * Maps each distinct source (page, key, row) triple to the index of the first source row that
     * had it; later duplicates are never stored.
     */
    protected IndexMap2<Integer> indexMap = new IndexMap2();

    /**
     * One IndexBuffer per page value seen in the reference table, created the first time that page
     * appears.
     */
    protected IndexMap2<IndexBuffer> pages = new IndexMap2();

    public IndexMap2<IndexBuffer> getPages() {
        return this.pages;
    }

    protected IndexMap2<String> stringPool;

    public TableJoiner(DataTable source, DataTable reference, IndexMap2<String> stringPool) {
        try {

            this.loaded = false;

            this.stringPool = stringPool;

            this.source = source;
            this.reference = reference;

            this.resultTable = new DataTable2();

            this.resultTable.setName(strings[4]);

            int pageOut = this.resultTable.addColumn(strings[12], ColumnType.Int);
            int keyOut = this.resultTable.addColumn(strings[11], ColumnType.Int);
            int rowOut = this.resultTable.addColumn(strings[16], ColumnType.Int);
            int textOut = this.resultTable.addColumn(strings[10], ColumnType.Text);
            int numberOut = this.resultTable.addColumn(strings[6], ColumnType.Int);
            int earlierTextOut = this.resultTable.addColumn(strings[1], ColumnType.Text);
            int earlierNumberOut = this.resultTable.addColumn(strings[3], ColumnType.Int);

            // The key column in source and the group column in reference are required; without
            // either, construction stops with an error message and loaded stays false.
            if (!this.source.hasColumn(strings[11])) {
                this.errorMessage = strings[9];
                return;
            }
            if (!this.reference.hasColumn(strings[7])) {
                this.errorMessage = strings[14];
                return;
            }

            this.keyColumn = this.source.getColumnIndex(strings[11]);
            this.groupColumn = this.reference.getColumnIndex(strings[7]);

            // Row and sort columns are optional but paired: a source row column demands a
            // reference sort column, otherwise both count as absent and the triple's third part is
            // 0.
            if (this.source.hasColumn(strings[16])) {
                if (!this.reference.hasColumn(strings[13])) {
                    this.errorMessage = strings[5];
                    return;
                }
                this.rowColumn = this.source.getColumnIndex(strings[16]);
                this.sortColumn = this.reference.getColumnIndex(strings[13]);
            } else {
                this.rowColumn = -9999;
                this.sortColumn = -9999;
            }

            // The source page column is paired the same way with the reference value column.
            if (this.source.hasColumn(strings[12])) {
                this.pageColumn = this.source.getColumnIndex(strings[12]);
                if (!this.reference.hasColumn(strings[0])) {
                    this.errorMessage = strings[17];
                    return;
                }
                this.valueColumn = this.reference.getColumnIndex(strings[0]);
            } else {
                this.pageColumn = -9999;
                this.valueColumn = -9999;
            }

            // Unlike the columns above, these two are looked up without a hasColumn check.
            int numberColumn = this.source.getColumnIndex(strings[2]);
            int textIdColumn = this.source.getColumnIndex(strings[8]);

            for (int i = 0; i < this.source.getRowCount(); i++) {

                int key = this.source.getInt(i, this.keyColumn);
                int row = 0;
                if (this.rowColumn >= 0) {
                    row = this.source.getInt(i, this.rowColumn);
                }
                int page = 0;
                if (this.pageColumn >= 0) {
                    page = this.source.getInt(i, this.pageColumn);
                }

                // A triple already in the index is a duplicate: it emits one result row pairing
                // this row's text and number with those of the first row that had the triple. For
                // example, if source rows 0, 1 and 2 share (0, 5, 0), rows 1 and 2 each produce a
                // result row compared against row 0.
                if (this.indexMap.contains(page, key, row)) {

                    int earlierRow = this.indexMap.get(page, key, row);

                    int earlierTextId = this.source.getInt(earlierRow, textIdColumn);
                    int earlierNumber = this.source.getInt(earlierRow, numberColumn);
                    // Text cells hold ids into the shared string pool, resolved here for both
                    // rows.
                    String earlierText = this.stringPool.get(earlierTextId);

                    int textId = this.source.getInt(i, textIdColumn);
                    int number = this.source.getInt(i, numberColumn);
                    String text = this.stringPool.get(textId);

                    int newRow = this.resultTable.addRow();

                    this.resultTable.setInt(newRow, pageOut, page);
                    this.resultTable.setInt(newRow, keyOut, key);
                    this.resultTable.setInt(newRow, rowOut, row);
                    this.resultTable.setText(newRow, textOut, text);
                    this.resultTable.setInt(newRow, numberOut, number);
                    this.resultTable.setText(newRow, earlierTextOut, earlierText);
                    this.resultTable.setInt(newRow, earlierNumberOut, earlierNumber);

                    // Skipping the put keeps the index pointing at the first occurrence.
                    continue;

                }

                this.indexMap.put(new Integer(i), page, key, row);
            }

            // The reference page column is also read without a hasColumn check.
            int referencePageColumn = this.reference.getColumnIndex(strings[15]);

            for (int i = 0; i < this.reference.getRowCount(); i++) {

                int page = this.reference.getInt(i, referencePageColumn);

                // Every reference page gets a buffer, even if none of its rows match a source
                // triple.
                if (!this.pages.contains(page)) {
                    IndexBuffer newBuffer = new IndexBuffer(page);
                    this.pages.put(newBuffer, page);
                }

                int key = this.reference.getInt(i, this.groupColumn);
                int row = 0;
                if (this.sortColumn >= 0) {
                    row = this.reference.getInt(i, this.sortColumn);
                }
                int val = 0;
                if (this.valueColumn >= 0) {
                    val = this.reference.getInt(i, this.valueColumn);
                }

                // The reference value takes the page position of the triple, so a reference row
                // matches a source row whose page equals this row's value, whose key equals the
                // group and whose row equals the sort value. On a match the reference row index is
                // appended and count is set to the matched source row index, so the last match on
                // a page decides count.
                if (this.indexMap.contains(val, key, row)) {
                    IndexBuffer buffer = this.pages.get(page);
                    buffer.values.add(Integer.valueOf(i));
                    buffer.count = this.indexMap.get(val, key, row);
                }

            }

            this.loaded = true;

        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    /**
     * Column names, the table name and error messages used by the constructor, in slots 0 to 17.
     */
    private static final String[] strings;

    // Decodes the string table.
    static {
        // The loop is driven by next: starting at -1, the default case stores its text in slot 0,
        // then each case k stores slot k+1 and moves on to k+1, until case 16 fills slot 17,
        // publishes the array and exits.
        String[] decoded = new String[18];
        String encoded = "";
        int next = -1;
        while (true) {
            int current = next;
            char[] chars = encoded.toCharArray();
            // Each char is XORed with one of five keys chosen by its position modulo 5, and
            // applying the same XOR again reverses it.
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 105;
                        break;
                    case 1:
                        key = 16;
                        break;
                    case 2:
                        key = 99;
                        break;
                    case 3:
                        key = 107;
                        break;
                    default:
                        key = 56;
                        break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
            }
            // Interning lets equal decoded strings share one instance.
            String text = new String(chars).intern();
            switch (current) {
                case 0: {
                    decoded[1] = text;
                    encoded = "";
                    next = 1;
                    continue;
                }
                case 1: {
                    decoded[2] = text;
                    encoded = "";
                    next = 2;
                    continue;
                }
                case 2: {
                    decoded[3] = text;
                    encoded = "";
                    next = 3;
                    continue;
                }
                case 3: {
                    decoded[4] = text;
                    encoded = "";
                    next = 4;
                    continue;
                }
                case 4: {
                    decoded[5] = text;
                    encoded = "";
                    next = 5;
                    continue;
                }
                case 5: {
                    decoded[6] = text;
                    encoded = "";
                    next = 6;
                    continue;
                }
                case 6: {
                    decoded[7] = text;
                    encoded = "";
                    next = 7;
                    continue;
                }
                case 7: {
                    decoded[8] = text;
                    encoded = "";
                    next = 8;
                    continue;
                }
                case 8: {
                    decoded[9] = text;
                    encoded = "";
                    next = 9;
                    continue;
                }
                case 9: {
                    decoded[10] = text;
                    encoded = "";
                    next = 10;
                    continue;
                }
                case 10: {
                    decoded[11] = text;
                    encoded = "";
                    next = 11;
                    continue;
                }
                case 11: {
                    decoded[12] = text;
                    encoded = "";
                    next = 12;
                    continue;
                }
                case 12: {
                    decoded[13] = text;
                    encoded = "";
                    next = 13;
                    continue;
                }
                case 13: {
                    decoded[14] = text;
                    encoded = "";
                    next = 14;
                    continue;
                }
                case 14: {
                    decoded[15] = text;
                    encoded = "";
                    next = 15;
                    continue;
                }
                case 15: {
                    decoded[16] = text;
                    encoded = "";
                    next = 16;
                    continue;
                }
                case 16: {
                    decoded[17] = text;
                    strings = decoded;
                    // This break only leaves the switch; the break after it ends the while loop,
                    // which every other case skips with continue.
                    break;
                }
                default: {
                    decoded[0] = text;
                    encoded = "";
                    next = 0;
                    continue;
                }
            }
            break;
        }
    }
}
