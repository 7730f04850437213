/*
 * Opens a JDBC connection through DriverManager for a named database, building the URL from a
 * prefix, the name and a suffix taken from string tables that static blocks decode when the class
 * loads. Both constructors turn off auto-commit and set connected only after the connection opens.
 * On any failure they print the stack trace, show a modal error dialog and end the process with
 * status 1, so a constructor that returns has left the instance connected. The second constructor
 * also chooses between two prefixes using a stage argument and a shared flag, and prints the final
 * URL.
 */
import java.sql.DriverManager;

import javax.swing.JOptionPane;

public class DatabaseConnection
        extends DatabaseBase {
    /**
     * The URL is prefix + databaseName + suffix, so databaseName must be the bare name that fits
     * between them; urlPrefix, url, connection and connected are fields inherited from
     * DatabaseBase.
     */
    public DatabaseConnection(String databaseName) throws Exception {

        try {
            urlPrefix = strings[3];
            this.databaseName = databaseName;
            url = urlPrefix + databaseName;
            url += strings[2];

            connection = DriverManager.getConnection(url);
            // With auto-commit off, JDBC makes changes durable only when the connection is
            // committed, so users of this connection must commit their own work.
            connection.setAutoCommit(false);
            connected = true;
        } catch (Exception e) {
            e.printStackTrace();
            // A null parent centres the dialog on screen; its title is a table entry followed by
            // the database name.
            JOptionPane.showMessageDialog(null,
                    strings[1],
                    strings[0] + databaseName,
                    JOptionPane.ERROR_MESSAGE);
            // Exiting with status 1 ends the JVM, so no half-built object reaches the caller.
            System.exit(1);
        }
    }

    /**
     * Four entries: slots 0 and 1 feed the error dialog, slot 2 is the URL suffix and slot 3 the
     * URL prefix.
     */
    private static final String[] strings;

    // Decodes the string table
    static {
        String[] intern = new String[4];
        int prev = -1;
        String curr = "";
        String[] next = intern;
        int i = 0;
        // prev is a state counter. Tracing it: -1 matches no inner case, so the outer store fills
        // slot 0 and sets the state to 0; states 0 and 1 fill slots 1 and 2; state 2 fills slot 3,
        // publishes the array and leaves the labelled loop.
        decode:
        while (true) {
            while (true) {
                int prev2 = prev;
                char[] curr2 = curr.toCharArray();
                // Each character is XORed with a five-value key chosen by its position mod 5;
                // applying the same XOR twice gives back the original character.
                for (int j = 0, l = curr2.length; j < l; j++)
                    switch (j % 5) {
                        case 0:
                            curr2[j] ^= 11;
                            break;
                        case 1:
                            curr2[j] ^= 57;
                            break;
                        case 2:
                            curr2[j] ^= 43;
                            break;
                        case 3:
                            curr2[j] ^= 83;
                            break;
                        default:
                            curr2[j] ^= 12;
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

    /**
     * Six entries used by the second constructor: slot 0 labels the printed URL, slots 1 and 2 the
     * dialog, slots 3 and 4 the two prefixes, slot 5 the suffix.
     */
    private static final String[] strings2;
    // Decodes the string table.
    static {
        String[] decoded = new String[6];
        String[] target = decoded;
        int index = 0;
        String source = "";
        int state = -1;
        // The default case (state -1) fills slot 0; states 0 to 3 fill slots 1 to 4; state 4 fills
        // slot 5, publishes the array and falls to the final break.
        while (true) {
            int current = state;
            char[] chars = source.toCharArray();
            int length = chars.length;
            for (int k = 0; length > k; ++k) {
                char[] charArray = chars;
                int n = k;
                charArray[n] = (char)(charArray[n] ^ (switch (k % 5) {
                    case 0 -> 26;
                    case 1 -> 76;
                    case 2 -> 94;
                    case 3 -> 12;
                    default -> 51;
                }));
            }
            String value = new String(chars).intern();
            switch (current) {
                case 0: {
                    target[index] = value;
                    target = decoded;
                    index = 2;
                    source = "";
                    state = 1;
                    continue;
                }
                case 1: {
                    target[index] = value;
                    target = decoded;
                    index = 3;
                    source = "";
                    state = 2;
                    continue;
                }
                case 2: {
                    target[index] = value;
                    target = decoded;
                    index = 4;
                    source = "";
                    state = 3;
                    continue;
                }
                case 3: {
                    target[index] = value;
                    target = decoded;
                    index = 5;
                    source = "";
                    state = 4;
                    continue;
                }
                case 4: {
                    target[index] = value;
                    strings2 = decoded;
                    break;
                }
                default: {
                    target[index] = value;
                    target = decoded;
                    index = 1;
                    source = "";
                    state = 0;
                    continue;
                }
            }
            break;
        }
    }

    public DatabaseConnection(boolean stage, String databaseName) throws Exception {
        int cf = ConnectionFactory.flag;
        try {
            // The slot 4 prefix is used only when the shared flag is 0 and stage is true; for
            // example, flag 1 with stage true still takes slot 3.
            urlPrefix = cf == 0 && stage ? strings2[4] : strings2[3];
            this.databaseName = databaseName;
            this.url = urlPrefix + databaseName;
            this.url = this.url + strings2[5];
            // Prints the label and full URL to standard output before connecting.
            System.out.println(strings2[0] + this.url);
            this.connection = DriverManager.getConnection(this.url);
            this.connection.setAutoCommit(false);
            this.connected = true;
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, strings2[1], strings2[2] + databaseName, JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
    }
}
