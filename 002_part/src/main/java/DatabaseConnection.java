import java.sql.DriverManager;

import javax.swing.JOptionPane;

public class DatabaseConnection
        extends DatabaseBase {
    public DatabaseConnection(String databaseName) throws Exception {

        try {
            urlPrefix = strings[3];
            this.databaseName = databaseName;
            url = urlPrefix + databaseName;
            url += strings[2];

            connection = DriverManager.getConnection(url);
            connection.setAutoCommit(false);
            connected = true;
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,
                    strings[1],
                    strings[0] + databaseName,
                    0);
            System.exit(1);
        }
    }

    private static final String[] strings;

    // Decodes the string table
    static {
        String[] intern = new String[4];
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
}
