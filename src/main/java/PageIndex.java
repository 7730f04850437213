import java.util.ArrayList;

/**
 * PageIndex holds a list of PageEntry items created by splitting a document.
 */
public class PageIndex {

    /**
     * Label describing how the document was split.
     * */
    public String label = "";
    /**
     * Document used as the source for split.
     */
    protected Document source = null;
    /**
     * List of entries created by splitting.
     * */
    public ArrayList<PageEntry> entries = new ArrayList<PageEntry>();

    private static final String[] STRINGS;

    /**
     * Decodes the string table.
     * */
    static {
        String[] encoded = { "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int idx = 0; idx < encoded.length; idx++) {
            char[] chars = encoded[idx].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 120;
                        break;
                    case 1:
                        key = 7;
                        break;
                    case 2:
                        key = 89;
                        break;
                    case 3:
                        key = 117;
                        break;
                    default:
                        key = 91;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            decoded[idx] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    /**
     * Adds a whole-document entry.
     * */
    public void loadWhole() throws Exception {
        try {
            label = STRINGS[3];
            entries.clear();
            if (source == null) return;
            PageEntry page = new PageEntry(this);
            page.document = source;
            page.text = STRINGS[2];
            entries.add(page);
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }
    /**
     * Splits source every itemCount items (clamped to 10..1000).
     * */
    public void splitByCount(int itemCount) throws Exception {
        try {
            label = STRINGS[0];
            entries.clear();
            if (source == null) return;
            itemCount = Math.min(1000,Math.max(10,itemCount));
            int i = 0;
            while (i < source.size()) {
                PageEntry ent = new PageEntry(this);
                ent.document = DocumentUtil.subset(source, i, itemCount);
                ent.text = Integer.toString(i + 1);
                ent.text += "" + Integer.toString(i + ent.document.size());
                entries.add(ent);
                i += itemCount;
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }
    /**
     * Splits source into parts between low and high.
     * */
    public void splitByRange(String low, String high) throws Exception {
        try {
            label = low + "" + high;
            entries.clear();
            if (source == null) return;
            ArrayList<Integer> positions = DocumentUtil.findRangeStarts(source, low, high);
            if (positions.size() < 1) return;
            for (int pos : positions) {
                PageEntry el = new PageEntry(this);
                el.start = pos;
                el.document = DocumentUtil.extractRange(source, low, high, pos);
                el.text = String.format(STRINGS[4], pos,el.document.size());
                entries.add(el);
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    /**
     * Source document currently used for splitting.
     * */
    public Document getSource() {
        return source;
    }

    /**
     * Sets the document used as source for splitting. Clears existing entries.
     * */
    public void setSource(Document val) {
        try {
            entries.clear();
            this.source = val;
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    /**
     * Returns text for a given entry index when available.
     * */
    public String getEntryText(int idx) {
        try {
            return entries.get(idx).text;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return STRINGS[1];
        }
    }
}
