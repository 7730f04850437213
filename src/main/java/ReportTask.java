/*
 * A plugin whose run method sums natural and base-10 logarithms of 1 + i + n over two nested loops
 * sized from its configuration. Its static saveReport writes a new FileRecord to a uniquely named
 * location and stores that path in the same configuration. Configuration keys, the saved file's
 * name and the plugin's name are all entries of the strings table built at class load.
 */
import java.io.File;

public class ReportTask extends Plugin
{
    private static final String[] strings;
    
    // The strings are stored XOR-encoded and decoded once when the class is loaded.
    static {
        final String[] encoded = { "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 23;
                        break;
                    case 1:
                        key = 63;
                        break;
                    case 2:
                        key = 106;
                        break;
                    case 3:
                        key = 127;
                        break;
                    default:
                        key = 109;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            strings[index] = new String(chars).intern();
        }
    }
    
    /**
     * Saves first and stores the path only if saving succeeded; any exception is logged and leaves
     * the stored path as it was.
     */
    public static void saveReport(final ReportTask reportTask) {
        try {
            final String path = FileStore.getInstance().createUniqueName() + File.separator + ReportTask.strings[1];
            FileRecord.save(path, new FileRecord());
            reportTask.getConfig().setString(ReportTask.strings[0], path);
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }
    
    @Override
    public Attributes getConfig() {
        try {
            // Overwrites both loop sizes on every call, so a value set earlier is replaced before
            // the config is returned.
            this.config.setInt(ReportTask.strings[3], 2000);
            this.config.setInt(ReportTask.strings[4], 1000000);
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
        }
        return this.config;
    }
    
    @Override
    public String getName() {
        return ReportTask.strings[2];
    }
    
    @Override
    public void run() throws Exception {
        final int outerCount = this.config.getInt(ReportTask.strings[3], 2000);
        final int innerCount = this.config.getInt(ReportTask.strings[4], 1000000);
        double logSum = 0.0;
        double log10Sum = 0.0;
        for (int i = 1; i <= outerCount; i++) {
            // Stop requests are seen only between outer passes, so a stop can wait for up to
            // innerCount - 1 inner steps.
            if (this.stopRequested) {
                return;
            }
            for (int n = 1; n < innerCount; n++) {
                final double log = Math.log(1.0 + i + n);
                final double log10 = Math.log10(1.0 + i + n);
                logSum += log;
                log10Sum += log10;
                // Keep the sums bounded.
                while (logSum > 1.0E10) {
                    // Each added term is small, so one division usually suffices; e.g. 1.2e10
                    // becomes 1.2e9.
                    logSum /= 10.0;
                }
                while (log10Sum > 1.0E10) {
                    log10Sum /= 10.0;
                }
            }
        }
    }
    
    @Override
    public void cleanup() {
    }
}
