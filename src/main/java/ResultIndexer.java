/*
 * Finds source-table rows that repeat the same (start, key, value) triple and lists each repeat
 * beside the first row that had it. It then lets callers map a mark position through lookup-table
 * ranges back to that first source row. The constructor does all the work: it checks the required
 * columns, pairs two optional source columns with matching lookup columns, and scans the source
 * rows once, filling positionMap and resultTable. findBestIndex only reads positionMap, so it
 * finds nothing unless the constructor got past its column checks. isReady, getMessage and
 * getResultTable report the outcome.
 */
import java.util.ArrayList;

public class ResultIndexer
{
    /**
     * Becomes true only when the whole source scan finishes; a failed column check or an exception
     * leaves it false.
     */
    protected boolean ready = false;
    /**
     * Set from the strings table by a failed column check; exceptions do not change it.
     */
    protected String message = "";
    protected DataTable sourceTable;
    protected DataTable lookupTable;
    protected DataTable resultTable;
    /**
     * -9999 marks a column not yet resolved or absent; the optional ones are read only when their
     * index is not negative.
     */
    protected int startColumn = -9999;
    protected int keyColumn = -9999;
    protected int valueColumn = -9999;
    protected int indexColumn = -9999;
    protected int rowColumn = -9999;
    protected int groupColumn = -9999;
    protected int sortColumn = -9999;
    protected int lowerBoundColumn = -9999;
    protected int upperBoundColumn = -9999;
    protected int flagColumn = -9999;
    /**
     * Maps a (start, key, value) triple from the source table to the row index of its first
     * occurrence; findBestIndex queries it with (indexKey, position, sortKey) in the same three
     * slots.
     */
    protected IndexMap2<Integer> positionMap = new IndexMap2();
    /**
     * Turns the name ids stored in the source table into the text written to the result table.
     */
    protected IndexMap2<String> stringPool;
    private static final String[] strings;
    
    // The strings are stored XOR-encoded and decoded once when the class is loaded.
    static {
        final String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", ""
        };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 108;
                        break;
                    case 1:
                        key = 70;
                        break;
                    case 2:
                        key = 75;
                        break;
                    case 3:
                        key = 89;
                        break;
                    default:
                        key = 9;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            strings[index] = new String(chars).intern();
        }
    }
    
    public boolean isReady() {
        return this.ready;
    }
    
    public String getMessage() {
        return this.message;
    }
    
    public DataTable getResultTable() {
        return this.resultTable;
    }
    
    /**
     * Takes lookup-row keys and returns a source row index, or -9999 when no row qualifies, the
     * list is empty, the computed triple is not in positionMap, or any read throws. Rows flagged
     * above 1 never qualify, even when their range covers markIndex.
     */
    public int findBestIndex(final ArrayList<Integer> list, final int markIndex) {
        try {
            for (final Integer entry : list) {
                final int rowKey = entry;
                final int lowerBound = this.lookupTable.getInt(rowKey, this.lowerBoundColumn);
                final int upperBound = this.lookupTable.getInt(rowKey, this.upperBoundColumn);
                final int flag = this.lookupTable.getInt(rowKey, this.flagColumn);
                // Index and sort keys stay 0 when their columns are absent, matching the 0 the
                // constructor uses for a missing start or value.
                int indexKey = 0;
                int sortKey = 0;
                if (this.indexColumn >= 0) {
                    indexKey = this.lookupTable.getInt(rowKey, this.indexColumn);
                }
                if (this.sortColumn >= 0) {
                    sortKey = this.lookupTable.getInt(rowKey, this.sortColumn);
                }
                // Only rows whose range covers markIndex count; the first such row decides the result.
                if (markIndex < lowerBound || markIndex > upperBound || flag > 1) {
                    continue;
                }
                // The row column holds the position that lowerBound maps to; e.g. lowerBound 10,
                // upperBound 20, row value 100 and markIndex 13 give position 103.
                final int position = this.lookupTable.getInt(rowKey, this.rowColumn) + (markIndex - lowerBound);
                if (!this.positionMap.contains(indexKey, position, sortKey)) {
                    return -9999;
                }
                return this.positionMap.get(indexKey, position, sortKey);
            }
            return -9999;
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
            return -9999;
        }
    }
    
    /**
     * Required checks run in order: the source key column, then the lookup group and row columns.
     * Each failure stores its own message and returns before any row is scanned.
     */
    public ResultIndexer(final DataTable sourceTable, final DataTable lookupTable, final IndexMap2<String> stringPool) {
        try {
            this.stringPool = stringPool;
            this.sourceTable = sourceTable;
            this.lookupTable = lookupTable;
            this.lowerBoundColumn = this.lookupTable.getColumnIndex(ResultIndexer.strings[3]);
            this.upperBoundColumn = this.lookupTable.getColumnIndex(ResultIndexer.strings[18]);
            this.flagColumn = this.lookupTable.getColumnIndex(ResultIndexer.strings[8]);
            // The result table and its seven columns are built before the checks, so a failed
            // check still leaves an empty, named table for getResultTable.
            this.resultTable = new DataTable2();
            this.resultTable.setName(ResultIndexer.strings[10]);
            final int startOut = this.resultTable.addColumn(ResultIndexer.strings[16], ColumnType.Int);
            final int keyOut = this.resultTable.addColumn(ResultIndexer.strings[9], ColumnType.Int);
            final int valueOut = this.resultTable.addColumn(ResultIndexer.strings[5], ColumnType.Int);
            final int nameOut = this.resultTable.addColumn(ResultIndexer.strings[4], ColumnType.Text);
            final int groupOut = this.resultTable.addColumn(ResultIndexer.strings[17], ColumnType.Int);
            final int firstNameOut = this.resultTable.addColumn(ResultIndexer.strings[1], ColumnType.Text);
            final int firstGroupOut = this.resultTable.addColumn(ResultIndexer.strings[2], ColumnType.Int);
            if (!this.sourceTable.hasColumn(ResultIndexer.strings[9])) {
                message = ResultIndexer.strings[19];
                return;
            }
            if (!this.lookupTable.hasColumn(ResultIndexer.strings[13])) {
                message = ResultIndexer.strings[21];
                return;
            }
            if (!this.lookupTable.hasColumn(ResultIndexer.strings[0])) {
                message = ResultIndexer.strings[7];
                return;
            }
            this.keyColumn = this.sourceTable.getColumnIndex(ResultIndexer.strings[9]);
            this.groupColumn = this.lookupTable.getColumnIndex(ResultIndexer.strings[13]);
            this.rowColumn = this.lookupTable.getColumnIndex(ResultIndexer.strings[0]);
            // The value and sort columns go together: a source value column without a lookup sort
            // column is an error, and without the source column neither is used.
            this.valueColumn = -9999;
            this.sortColumn = -9999;
            if (this.sourceTable.hasColumn(ResultIndexer.strings[5])) {
                if (!this.lookupTable.hasColumn(ResultIndexer.strings[11])) {
                    message = ResultIndexer.strings[20];
                    return;
                }
                this.valueColumn = this.sourceTable.getColumnIndex(ResultIndexer.strings[5]);
                this.sortColumn = this.lookupTable.getColumnIndex(ResultIndexer.strings[11]);
            }
            // Same pairing for the source start column and the lookup index column.
            this.startColumn = -9999;
            this.indexColumn = -9999;
            if (this.sourceTable.hasColumn(ResultIndexer.strings[16])) {
                if (!this.lookupTable.hasColumn(ResultIndexer.strings[6])) {
                    message = ResultIndexer.strings[12];
                    return;
                }
                this.startColumn = this.sourceTable.getColumnIndex(ResultIndexer.strings[16]);
                this.indexColumn = this.lookupTable.getColumnIndex(ResultIndexer.strings[6]);
            }
            final int sourceGroupColumn = this.sourceTable.getColumnIndex(ResultIndexer.strings[15]);
            final int nameColumn = this.sourceTable.getColumnIndex(ResultIndexer.strings[14]);
            // Single pass in row order; the map keeps the first row for each triple, so every
            // later duplicate, the second or the tenth, is paired with that same first row, not
            // with the previous duplicate.
            for (int i = 0; i < this.sourceTable.getRowCount(); i++) {
                // Missing start or value columns leave 0, so e.g. rows 2 and 5 with key 7 both
                // become (0, 7, 0) and row 5 yields a result row.
                int start = 0;
                final int keyValue = this.sourceTable.getInt(i, this.keyColumn);
                int value = 0;
                if (this.valueColumn >= 0) {
                    value = this.sourceTable.getInt(i, this.valueColumn);
                }
                if (this.startColumn >= 0) {
                    start = this.sourceTable.getInt(i, this.startColumn);
                }
                if (this.positionMap.contains(start, keyValue, value)) {
                    // A row with the same key was seen before: record the pair.
                    final int firstRow = this.positionMap.get(start, keyValue, value);
                    final int firstNameId = this.sourceTable.getInt(firstRow, nameColumn);
                    final int firstGroup = this.sourceTable.getInt(firstRow, sourceGroupColumn);
                    final String firstName = this.stringPool.get(firstNameId);
                    final int nameId = this.sourceTable.getInt(i, nameColumn);
                    final int group = this.sourceTable.getInt(i, sourceGroupColumn);
                    final String name = this.stringPool.get(nameId);
                    // The output row carries the repeat's own triple, name and group, followed by
                    // the first row's name and group.
                    final int row = this.resultTable.addRow();
                    this.resultTable.setInt(row, startOut, start);
                    this.resultTable.setInt(row, keyOut, keyValue);
                    this.resultTable.setInt(row, valueOut, value);
                    this.resultTable.setText(row, nameOut, name);
                    this.resultTable.setInt(row, groupOut, group);
                    this.resultTable.setText(row, firstNameOut, firstName);
                    this.resultTable.setInt(row, firstGroupOut, firstGroup);
                }
                else {
                    // Only this branch writes the map, so the row stored for a triple never
                    // changes.
                    this.positionMap.put(new Integer(i), start, keyValue, value);
                }
            }
            // An exception mid-scan skips this, leaving a partly filled result table with ready
            // still false.
            this.ready = true;
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }
}
