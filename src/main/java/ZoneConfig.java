/**
 * Validates a zone record and derives its inside and outside states.
 */
public class ZoneConfig {

    // Zone record passed by the caller
    protected ZoneRecord settings;

    protected Series state;

    // True if the settings are enabled and the zone state is Inside
    protected boolean inside;

    // True if the settings are enabled and the zone state is Outside
    protected boolean outside;

    /**
     * Creates the zone configuration.
     *
     * @param record the zone record
     * @throws Exception if the record is not flagged or its index is not zero
     */
    public ZoneConfig(ZoneRecord record) throws Exception {
        
        state = new Series();

        try {

            AppContext context  = AppContext.getInstance();

            // Validate the zone record
            if (!(settings = record).flagged) throw new Exception(messages[0]);

            if (settings.index != 0) throw new Exception(messages[1]);

            if (context.getSettings().isEnabled()) {

                inside = settings.innerState == MissingPolicy.Inside;
            }
            else inside = false;

            if (context.getSettings().isEnabled()) {

                outside = settings.innerState == MissingPolicy.Outside;
            }
            else outside = false;

            boolean invertClosing = settings.mode.equalsIgnoreCase(settings.hintB);

            if (!invertClosing) return;

            Accumulator3.setup(Presets.byIndex(0), settings.extra, settings.innerState);
        }
        catch (Exception e) { ErrorLog.log(e); throw e; }
    }

    /** The error messages, stored encoded. */
    private static final String[] messages;

    static {

        String[] encoded = new String[] { "", "" };

        messages = new String[encoded.length];

        for (int n = 0; n < encoded.length; n++) messages[n] = decode(encoded[n]);
    }

    /** Reverses the XOR encoding of a stored message. */
    private static String decode(String text) {

        char[] chars = text.toCharArray();

        for (int k = 0; k < chars.length; k++) {

            int key;

            switch (k % 5) {
                case 0:  key = 69;  break;
                case 1:  key = 15;  break;
                case 2:  key = 87;  break;
                case 3:  key = 110; break;
                default: key = 42;  break;
            }

            chars[k] = (char) (chars[k] ^ key);
        }

        return new String(chars).intern();
    }
}
