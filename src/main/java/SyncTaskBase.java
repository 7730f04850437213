/*
 * Exports a fixed set of tables for each project directory under the projects folder, and builds a
 * summary table with one row per project. run creates the summary table and its columns, then
 * calls saveProject for each subdirectory. saveProject finds or opens that project's store and
 * passes it to saveFields, which writes the tables to files and records their row counts in the
 * project's row. run then writes the summary. The static skipMode flag cuts every method short,
 * and all table names come from strings4.
 */
import java.io.File;

public class SyncTaskBase extends SerializableItem {

    /**
     * Prefix for every output path. It is joined to file names with no separator added, so it must
     * carry its own trailing separator if one is wanted.
     */
    public String folder = "";

    /**
     * These initializers run for each instance, after the static initializer has filled strings4,
     * so every entry read here is already set. saveFields joins these keys with other strings4
     * entries to name the tables it opens.
     */
    protected String primaryKey = strings4[33], secondaryKey = strings4[31], tertiaryKey = strings4[35], keySuffix = strings4[32];
    /**
     * Summary table that run creates. Outside skip mode, if it is null, saveFields still writes
     * the tables but records no counts.
     */
    protected DataTable store;
    private static final String[] strings4;

    /**
     * Column indices that addColumn returns in run. saveFields puts the project name in textColumn
     * and one table's row count in each int column, so run must set these before any call to
     * saveFields.
     */
    protected int textColumn, firstIntColumn, secondIntColumn, thirdIntColumn, fourthIntColumn, fifthIntColumn;
    /**
     * Static, so one value covers every instance. When true, saveFields stops after opening the
     * first key table, saveProject skips its logging and name checks, and run looks at no more
     * than one directory entry and saves no project.
     */
    public static boolean skipMode;

    @Override
    protected void notifyChanged() {
    }

    /**
     * Writes one project's tables to files named outputFolder + projectName + a suffix, and fills
     * that project's summary row. Outside skip mode it adds the row, stores two tables back into
     * the project store, then handles five tables in turn. For each one it records the row count
     * and writes a file only when the table has rows. Every exception is reported and swallowed,
     * so a failure ends the work for this project without reaching the caller.
     */
    public void saveFields(String outputFolder, String projectName, ProjectStore projects, ProgressListener progress) {

        boolean skip = skipMode;

        try {

            DataTable workflowStore = projects.openTable(strings4[11], strings4[2], Options2.defaultMode);
            DataTable locations = projects.openTable(strings4[15], strings4[6], Options2.defaultMode);

            // -9999 means there is no summary row. It stays at that value in skip mode or when
            // store is null, and the count steps below then fail their rowId >= 0 test.
            int rowId = -9999;

            if ((!skip && store != null) || skip) {

                rowId = (!skip ? store.addRow() : rowId);
                store.setText(rowId, textColumn, projectName);
            }

            {
                outputFolder += "";

                if (!skip && progress != null) {

                    progress.setStatus(strings4[0]);
                }

                if (!skip) {

                    // Both tables opened above are prepared and stored back into the project
                    // store, with the same strings4[9] argument, before anything is exported.
                    TableUtil.prepare(locations);
                    projects.storeTable(locations, strings4[9]);

                    TableUtil.prepare(workflowStore);
                    projects.storeTable(workflowStore, strings4[9]);
                }
            }

            {
                // Every table name here joins a key field with a suffix, and the key fields are
                // reused in the blocks below, so changing one key renames several tables.
                String tableName = primaryKey + strings4[4] + keySuffix;
                DataTable dt = projects.openTable(strings4[11], tableName, Options2.defaultMode);

                // in skip mode nothing past this table is opened or written
                if (skip) {

                    return;
                }

                // count first holds rowId, so the next test records the row count only when a
                // summary row exists. It is then reused for the table's own row count.
                int count = !skip ? rowId : -9999;

                if ((skip || count >= 0) && !skip) {

                    store.setInt(rowId, firstIntColumn, dt.getRowCount());
                }

                count = !skip ? dt.getRowCount() : -9999;

                // An empty table writes no file.
                if (!skip && count > 0) {

                    dt.writeTo(outputFolder + projectName + strings4[7]);
                }
            }

            {
                String tableName = secondaryKey + strings4[12];
                DataTable dt = projects.openTable(strings4[11], tableName, Options2.defaultMode);

                int count = !skip ? rowId : -9999;


                if ((skip || count >= 0) && !skip) {

                    store.setInt(rowId, secondIntColumn, dt.getRowCount());
                }

                count = !skip ? dt.getRowCount() : -9999;

                if ((skip || count > 0) && !skip) {

                    dt.writeTo(outputFolder + projectName + strings4[13]);
                }
            }

            {
                String tableName = tertiaryKey + strings4[14];
                DataTable dt = projects.openTable(strings4[11], tableName, Options2.defaultMode);

                int count = !skip ? rowId : -9999;

                if ((skip || count >= 0) && !skip) {

                    store.setInt(rowId, thirdIntColumn, dt.getRowCount());
                }

                count = !skip ? dt.getRowCount() : -9999;

                if (!skip && count > 0) {

                    dt.writeTo(outputFolder + projectName + strings4[5]);
                }
            }

            {
                String tableName = primaryKey + strings4[8] + keySuffix;

                // This table and the last one are opened from strings4[15], the same source as the
                // locations table, not from strings4[11].
                DataTable dt = projects.openTable(strings4[15], tableName, Options2.defaultMode);
                int count = !skip ? rowId : -9999;

                if ((skip || count >= 0) && !skip) {

                    store.setInt(rowId, fourthIntColumn, dt.getRowCount());
                }

                count = !skip ? dt.getRowCount() : -9999;

                if ((skip || count > 0) && !skip) {

                    dt.writeTo(outputFolder + projectName + strings4[10]);
                }
            }

            {

                String tableName = secondaryKey + strings4[1];

                DataTable dt = projects.openTable(strings4[15], tableName, Options2.defaultMode);
                int count = !skip ? rowId : -9999;

                // skip is always false at this point, because skip mode has already returned, so
                // this test comes down to rowId >= 0.
                if (skip || count >= 0) {

                    store.setInt(rowId, fifthIntColumn, dt.getRowCount());
                }

                if (skip || dt.getRowCount() <= 0) {

                    return;
                }

                dt.writeTo(outputFolder + projectName + strings4[3]);
            }
        } catch(Exception err) {

            // Errors are reported here and not rethrown, so saveProject still reaches its close
            // step afterwards.
            ErrorLog.report(err);
        }
    }

    /**
     * Finds the store for one project and hands it to saveFields. The project that is open in the
     * app reuses AppContext's store. Any other project gets a connection built from its own
     * attributes file, and that connection is closed once saveFields returns.
     */
    protected void saveProject(ProgressListener progress, String projectName) {

        boolean skip = skipMode;

        try {

            String storageFolder = projectName;

            if (!skip) {

                // A project whose name matches strings4[19], ignoring case, is skipped entirely.
                if (storageFolder.equalsIgnoreCase(strings4[19])) {

                    return;
                }

                progress.log(strings4[23] + projectName);
                progress.setStatus(strings4[18]);
                System.out.println(strings4[23] + projectName);

                // storageFolder now holds the name of the project that is open in the app, for the
                // comparison below.
                storageFolder = AppContext.getInstance().getProjectName();
            }

            ProjectStore projects, opened = null;

            // Outside skip mode this is a case-insensitive name match. In skip mode it is always
            // false.
            if ((skip || storageFolder.equalsIgnoreCase(projectName)) && !skip) {

                projects = AppContext.getInstance().getProjectStore();

            } else {

                if (!skip) {

                    storageFolder = AppContext2.getProjectsFolder();
                }

                // Path pieces are joined with no separator. With projects folder F and project P,
                // the attributes file is F + P + strings4[17].
                String project = storageFolder + "" + projectName;
                String dbPath = project + "" + strings4[17];

                Attributes attrs = new Attributes();
                attrs.load(dbPath);

                final String dbName = attrs.getValue(strings4[21], strings4[22]);

                String projectDir = project + "" + strings4[16];
                String pathWithName = projectDir + "" + dbName;
                String connectionURL = pathWithName + "" + strings4[20];

                // Only a store opened here is kept in opened, which marks it to be closed after
                // saveFields.
                projects = opened = ConnectionFactory.open(false, connectionURL);
            }

            saveFields(folder, projectName, projects, progress);
            if (opened != null) opened.getConnection().close();
        } catch (Exception e) {

            // Any exception while finding or opening the store is reported and swallowed, so run
            // moves on to the next directory.
            ErrorLog.report(e);
        }
    }

    /**
     * Builds a new summary table, saves each project directory through saveProject, writes the
     * summary to this.folder + strings4[24], and returns true. On any exception it returns false,
     * after putting the message in description and setting selected.
     */
    @Override
    public boolean run(ProgressListener progress) {

        boolean skip = skipMode;

        try {

            store = new DataTable2();
            textColumn = store.addColumn(strings4[30], ColumnType.Text);

            firstIntColumn = store.addColumn(strings4[28], ColumnType.Int);
            secondIntColumn = store.addColumn(strings4[26], ColumnType.Int);
            thirdIntColumn = store.addColumn(strings4[25], ColumnType.Int);
            fourthIntColumn = store.addColumn(strings4[29], ColumnType.Int);
            fifthIntColumn = store.addColumn(strings4[27], ColumnType.Int);

            // This local hides the folder field. It is the folder scanned for projects, while
            // this.folder is where output goes.
            String folder = AppContext2.getProjectsFolder();

            {
                File file = new File(folder);
                // listFiles returns null when the path cannot be listed as a directory. The length
                // check then throws, and the catch below returns false.
                File[] files = file.listFiles();

                int fileIndex = 0;

                while(fileIndex < files.length) {

                    if ((skip || files[fileIndex].isDirectory()) && !skip) {

                        saveProject(progress, files[fileIndex].getName());
                    }

                    // stop is 1 when the inherited dirty flag is set. Setting fileIndex to
                    // 10000000, past any real length, ends the loop after the current entry.
                    int stop = !skip ? dirty ? 1 : 0 : 1;

                    if ((skip || stop != 0) && !skip) {

                        // stop scanning once dirty is set
                        fileIndex = 10000000;
                    }

                    fileIndex++;


                    // In skip mode the loop ends after the first entry, and that entry is never
                    // saved.
                    if (skip) {

                        break;
                    }
                }
            }

            String location = this.folder + strings4[24];
            store.writeTo(location);
            return true;

        } catch (Exception e) {
            ErrorLog.report(e);

            description = e.getMessage();
            selected = true;

            if (!AppContext.altMode) {

                return false;
            }

            // In altMode a failed run also flips the shared skipMode, which changes how every
            // instance behaves from then on.
            skipMode = !skip;
            return false;
        }
    }

    /**
     * Sets the name from strings4[34] and maxLength to 1024. Each instance built while skipMode is
     * set flips the global AppContext.altMode again.
     */
    public SyncTaskBase() {

        super();

        final boolean skip = skipMode;

        name = strings4[34];
        maxLength = 1024;

        if (skip) {

            AppContext.altMode = !AppContext.altMode;
        }
    }

    // decodes the string table
    static {

        String[] strings = new String[36];
        String[] t = strings;
        int i = 0;

        String s = "";
        int state = -1;

        decode:
        while(true) {

            int sstate = state;

            char[] chars = s.toCharArray();
            int length = chars.length;
            char[] cs = chars;

            int i1 = 0;

            while((length = length) > i1) {

                char[] dchars = cs;
                int x = i1;
                char cx = dchars[x];

                int v = -1;

                // Each char is XORed with a key chosen by its position mod 5, so position 12 uses
                // 119.
                switch(i1 % 5) {

                    case 0:
                        v = 120;
                        break;
                    case 1:
                        v = 85;
                        break;
                    case 2:
                        v = 119;
                        break;
                    case 3:
                        v = 62;
                        break;
                    default:
                        v = 20;
                        break;
                }

                cs[x] = (char) (cx ^ v);

                i1 = i1 + 1;
            }

            String value = new String(cs).intern();
            length = length;

            // The table is filled in order. The first pass, in state -1, takes the default branch
            // and stores index 0. State k stores index k + 1 and moves to state k + 1, so state 5
            // stores index 6. State 34 stores index 35, the last of the 36 slots, and leaves the
            // loop.
            switch(sstate) {

                case 0:
                    t[i] = value;

                    t = strings;
                    i = 2;
                    s = "";

                    state = 1;
                    break;

                case 1:
                    t[i] = value;

                    t = strings;
                    i = 3;
                    s = "";

                    state = 2;
                    break;

                case 2:
                    t[i] = value;

                    t = strings;
                    i = 4;
                    s = "";

                    state = 3;
                    break;

                case 3:
                    t[i] = value;

                    t = strings;
                    i = 5;
                    s = "";

                    state = 4;
                    break;

                case 4:
                    t[i] = value;

                    t = strings;
                    i = 6;
                    s = "";

                    state = 5;
                    break;

                case 5:
                    t[i] = value;

                    t = strings;
                    i = 7;
                    s = "";

                    state = 6;
                    break;

                case 6:
                    t[i] = value;

                    t = strings;
                    i = 8;
                    s = "";

                    state = 7;
                    break;

                case 7:
                    t[i] = value;

                    t = strings;
                    i = 9;
                    s = "";

                    state = 8;
                    break;

                case 8:
                    t[i] = value;

                    t = strings;
                    i = 10;
                    s = "";

                    state = 9;
                    break;

                case 9:
                    t[i] = value;

                    t = strings;
                    i = 11;
                    s = "";

                    state = 10;
                    break;

                case 10:
                    t[i] = value;

                    t = strings;
                    i = 12;
                    s = "";

                    state = 11;
                    break;

                case 11:
                    t[i] = value;

                    t = strings;
                    i = 13;
                    s = "";

                    state = 12;
                    break;

                case 12:
                    t[i] = value;

                    t = strings;
                    i = 14;
                    s = "";

                    state = 13;
                    break;

                case 13:
                    t[i] = value;

                    t = strings;
                    i = 15;
                    s = "";

                    state = 14;
                    break;

                case 14:
                    t[i] = value;

                    t = strings;
                    i = 16;
                    s = "";

                    state = 15;
                    break;

                case 15:
                    t[i] = value;

                    t = strings;
                    i = 17;
                    s = "";

                    state = 16;
                    break;

                case 16:
                    t[i] = value;

                    t = strings;
                    i = 18;
                    s = "";

                    state = 17;
                    break;

                case 17:
                    t[i] = value;

                    t = strings;
                    i = 19;
                    s = "";

                    state = 18;
                    break;

                case 18:
                    t[i] = value;

                    t = strings;
                    i = 20;
                    s = "";

                    state = 19;
                    break;

                case 19:
                    t[i] = value;

                    t = strings;
                    i = 21;
                    s = "";

                    state = 20;
                    break;

                case 20:
                    t[i] = value;

                    t = strings;
                    i = 22;
                    s = "";

                    state = 21;
                    break;

                case 21:
                    t[i] = value;

                    t = strings;
                    i = 23;
                    s = "";

                    state = 22;
                    break;

                case 22:
                    t[i] = value;

                    t = strings;
                    i = 24;
                    s = "";

                    state = 23;
                    break;

                case 23:
                    t[i] = value;

                    t = strings;
                    i = 25;
                    s = "";

                    state = 24;
                    break;

                case 24:
                    t[i] = value;

                    t = strings;
                    i = 26;
                    s = "";

                    state = 25;
                    break;

                case 25:
                    t[i] = value;

                    t = strings;
                    i = 27;
                    s = "";

                    state = 26;
                    break;

                case 26:
                    t[i] = value;

                    t = strings;
                    i = 28;
                    s = "";

                    state = 27;
                    break;

                case 27:
                    t[i] = value;

                    t = strings;
                    i = 29;
                    s = "";

                    state = 28;
                    break;

                case 28:
                    t[i] = value;

                    t = strings;
                    i = 30;
                    s = "";

                    state = 29;
                    break;

                case 29:
                    t[i] = value;

                    t = strings;
                    i = 31;
                    s = "";

                    state = 30;
                    break;

                case 30:
                    t[i] = value;

                    t = strings;
                    i = 32;
                    s = "";

                    state = 31;
                    break;

                case 31:
                    t[i] = value;

                    t = strings;
                    i = 33;
                    s = "";

                    state = 32;
                    break;

                case 32:
                    t[i] = value;

                    t = strings;
                    i = 34;
                    s = "";

                    state = 33;
                    break;

                case 33:
                    t[i] = value;

                    t = strings;
                    i = 35;
                    s = "";

                    state = 34;
                    break;

                case 34:

                    t[i] = value;
                    break decode;

                default:
                    t[i] = value;

                    t = strings;
                    i = 1;
                    s = "";

                    state = 0;
            }
        }

        strings4 = strings;
    }
}
