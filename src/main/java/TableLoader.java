/*
 * Fills a new column of a data table from a fixed-width text file, matching file lines to table
 * rows by an integer key. A static block builds a five-entry string array that holds the column
 * names, both file names and a message prefix. loadDefaults runs loadTableFile on the main and
 * auxiliary tables taken from the shared AppContext. loadTableFile maps keys to row indices, adds
 * a Double column preset to -9999.0, overwrites it for each key found in the file, and then
 * notifies the table registry. Exceptions are passed to ErrorLog rather than rethrown.
 */
import java.io.BufferedReader;
import java.io.FileReader;

/** Loads data into a data table from a file.  */

public class TableLoader {
    /**
     * Set once by the static block: index 3 is the key column name, 2 the added column name, 1 and
     * 0 the file names for the main and auxiliary tables, and 4 the text printed before a
     * duplicate key.
     */
    private final static String[] strings;
    static {
        // The loop is a small state machine: each pass XORs the accumulated characters with a
        // five-entry repeating key, then the switch stores the result in the current slot and
        // moves on to the next.
        String[] pieces=new String[5];
        String[] currentPiece=pieces;
        int currentIndex=0;
        String accumulator="";
        int cipher=-1;
        while (true) {
            char[] data=accumulator.toCharArray();
            int size=data.length;
            char[] view=data;
            for (int i=0; i<size; i++) {
                switch (i%5) {
                    case 0: view[i]^=91; break;
                    case 1: view[i]^=116; break;
                    case 2: view[i]^=41; break;
                    case 3: view[i]^=23; break;
                    case 4: view[i]^=35; break;
                }
            }
            accumulator=(new String(view)).intern();
            int eventualCipher=cipher;
            cipher=-1;
            // State -1 writes slot 0 and moves to slot 1; states 0, 1 and 2 write slots 1, 2 and
            // 3; state 3 writes slot 4 and leaves cipher at -1, so the loop ends after five
            // passes.
            switch (eventualCipher) {
                case 0: currentPiece[currentIndex]=accumulator; currentPiece=pieces; currentIndex=2; accumulator=""; cipher=1; break;
                case 1: currentPiece[currentIndex]=accumulator; currentPiece=pieces; currentIndex=3; accumulator=""; cipher=2; break;
                case 2: currentPiece[currentIndex]=accumulator; currentPiece=pieces; currentIndex=4; accumulator=""; cipher=3; break;
                case 3: currentPiece[currentIndex]=accumulator; break;
                default: currentPiece[currentIndex]=accumulator; currentPiece=pieces; currentIndex=1; accumulator=""; cipher=0; break;
            }
            if (cipher==-1) {
                break;
            }
        }
        strings=pieces;
    }

    /** The name of the key column of the main and auxiliary tables. */
    static String keyColumn() { return strings[3]; }


    /** Loads global data files turning them into data table entries */

    public static void loadDefaults() {
        try {
            AppContext appContext = AppContext.getInstance();
            // The main table loads first; if it throws, the auxiliary table is not loaded.
            loadTableFile(strings[1], appContext.getMainTable());
            loadTableFile(strings[0], appContext.getAuxiliaryTable());
        } catch (Exception exception) {
            ErrorLog.report(exception);
        }
    }

    /** Generic loads a file and places it in the given data table.  
     *  @param filename The name of the file to load.  
     *  @param table    The table to load into.  */

    public static void loadTableFile(String filename, DataTable table) {
        // the global flag is read once; when set, loading stops after the first row
        boolean flag = Accumulator3.flag;
        try {
            AppContext appContext = AppContext.getInstance();
            // When keys repeat, each later row replaces the earlier one in the map, so the file
            // value goes to the last row with that key.
            IndexMap rowByKey = new IndexMap();
            int keyIndex = table.getColumnIndex(strings[3]);
            for (int i = 0; i < table.getRowCount(); i++) {
                int key = table.getInt(i, keyIndex);
                if (!flag) {
                    boolean valueExists = rowByKey.containsKey(key);
                    if (valueExists) System.out.println(strings[4] + key);
                }
                rowByKey.put(key, i);
                if (flag) break;
            }
            // Rows whose key never appears in the file keep -9999.0.
            int valueIndex = table.addColumn(strings[2], ColumnType.Double);
            for (int i = 0; i < table.getRowCount(); i++) {
                table.setDouble(i, valueIndex, -9999.0);
                if (flag) return;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(filename))) {
                String line = reader.readLine();
                while (line != null) {
                    if (flag) return;
                    if (line.startsWith("")) {
                        // Characters 12 to 19 hold the key and 25 to 34 the value. A short line or
                        // a non-numeric field throws, which ends the load and keeps any values
                        // already written.
                        String keyString = line.substring(12, 20);
                        String valueString = line.substring(25, 35);
                        int key = Integer.parseInt(keyString);
                        double value = Double.parseDouble(valueString);
                        // Keys in the file that have no matching row are skipped.
                        boolean isKnown = rowByKey.containsKey(key);
                        if (isKnown) {
                            table.setDouble(rowByKey.get(key), valueIndex, value);
                        }
                    }
                    line = reader.readLine();
                }
            }
            // The returns above skip this call, so it runs only after the whole file has been
            // read.
            appContext.getTableRegistry().update(table, strings[2]);
        } catch (Exception exception) {
            ErrorLog.report(exception);
        }
    }
}
