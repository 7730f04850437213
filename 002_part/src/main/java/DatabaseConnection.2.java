import java.sql.DriverManager;

import javax.swing.JOptionPane;

public class DatabaseConnection extends DatabaseBase {
    private static final String[] strings;
    // Decodes the string table.
    static {
        String[] decoded = new String[6];
        String[] target = decoded;
        int index = 0;
        String source = "";
        int state = -1;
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
                    strings = decoded;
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

    public DatabaseConnection(boolean stage, String stageType) throws Exception {
        int cf = ConnectionFactory.flag;
        try {
            baseUrl = cf == 0 && stage ? strings[4] : strings[3];
            this.databaseName = stageType;
            this.url = baseUrl + stageType;
            this.url = this.url + strings[5];
            System.out.println(strings[0] + this.url);
            this.connection = DriverManager.getConnection(this.url);
            this.connection.setAutoCommit(false);
            this.connected = true;
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, strings[1], strings[2] + stageType, 0);
            System.exit(1);
        }
    }
}
