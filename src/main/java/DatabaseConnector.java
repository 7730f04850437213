/*
 * Opens a JDBC connection to a database file through DriverManager with auto-commit off, and
 * stores the path, URL and state in fields of DatabaseBase. The URL's prefix and suffix come from
 * a two-entry table that the static initializer fills before any constructor can run.
 */
import java.sql.DriverManager;

public class DatabaseConnector extends DatabaseBase {

    private static final String[] strings;

    /**
     * The URL is strings[1] + databasePath + strings[0]. Any failure is logged through ErrorLog
     * and rethrown, so connected is set only once a live connection exists.
     */
    public DatabaseConnector(String databasePath) throws Exception {

        try {

            path = databasePath;
            urlPrefix = strings[1];
            url = urlPrefix + databasePath + strings[0];

            connection = DriverManager.getConnection(url);
            // Writes on this connection take effect only when a caller commits.
            connection.setAutoCommit(false);

            connected = true;
        } catch (Exception e) {
            ErrorLog.report(e);

            throw e;
        }
    }

    // decodes the string table
    static {

        String[] strings2 = new String[2];
        String[] t = strings2;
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

                // Each char is XORed with a key chosen by its position mod 5, so position 7 uses
                // 59. The first pass stores index 0 and sets state 0; the second pass stores index
                // 1 and leaves the loop.
                switch(i1 % 5) {

                    case 0:
                        v = 32;
                        break;
                    case 1:
                        v = 4;
                        break;
                    case 2:
                        v = 59;
                        break;
                    case 3:
                        v = 48;
                        break;
                    default:
                        v = 101;
                        break;
                }

                cs[x] = (char) (cx ^ v);

                i1 = i1 + 1;
            }

            String value = new String(cs).intern();
            length = length;

            switch(sstate) {

                case 0:

                    t[i] = value;
                    break decode;

                default:
                    t[i] = value;

                    t = strings2;
                    i = 1;
                    s = "";

                    state = 0;
            }
        }

        strings = strings2;
    }
}
