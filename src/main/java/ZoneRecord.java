/**
 * Holds one zone's settings (bounds, three MissingPolicy states, numeric values and mode-matching
 * hint strings) and turns them into a readable summary. The constructor fills defaults, copies
 * seven hint strings out of a static table, then calls refresh to pull a level from the current
 * session profile and the settings object from AppContext. describe compares mode with the hints
 * case-insensitively and appends the matching pieces, also taken from the table, together with the
 * relevant numbers and states. The static initializer builds the table once, before any instance
 * exists.
 */
public class ZoneRecord {
    /**
     * Defaults to 1 and is replaced by the session profile's kind when refresh gets that far.
     */
    public int level;
    public Settings3 source;
    public ZoneKind kind;
    public String label;
    public int index;
    public boolean flagged;
    public boolean active;
    public boolean enabled;
    public String note;
    /**
     * Compared case-insensitively with hintB through hintG in describe; it also starts the summary
     * unless the hintF branch replaces it.
     */
    public String mode;
    public String hintA;
    public String hintB;
    public String hintC;
    public String hintD;
    public String hintE;
    public String hintF;
    public String hintG;
    public String detail;
    public boolean visible;
    public double lowX;
    public double lowY;
    /**
     * Of the four bounds, describe reads only highX and highY, in the hintD section as an x then y
     * pair.
     */
    public double highX;
    public double highY;
    /**
     * Picks the suffix after the hintD coordinates: Inside adds table[4], Outside adds table[6],
     * NotUsed adds nothing.
     */
    public MissingPolicy state;
    public double extra;
    /**
     * Same suffix rule, applied after the hintB extra value.
     */
    public MissingPolicy innerState;
    public double ratio;
    /**
     * Same suffix rule, applied after the hintC ratio.
     */
    public MissingPolicy outerState;
    public boolean marked;
    public String title;
    /**
     * Eighteen strings filled once by the static initializer; the constructor reads slots 11 to 17
     * for the hints and describe reads slots 0 to 10.
     */
    private static final String[] table;
    
    /**
     * level is assigned before source, so a failure in getSettings still keeps the new level while
     * source stays as it was; every exception here is reported and swallowed.
     */
    public void refresh() {
        try {
            final AppContext context = AppContext.getInstance();
            this.level = AppContext.getSession().getProfile().kind;
            this.source = context.getSettings();
        }
        catch (Exception e) {
            ErrorLog.report(e);
        }
    }
    
    /**
     * Every field gets a default before refresh runs, so a refresh failure still leaves a usable
     * object with level 1 and kind Nothing.
     */
    public ZoneRecord() {
        this.level = 1;
        this.kind = ZoneKind.Nothing;
        this.label = "";
        this.index = 0;
        this.flagged = false;
        this.active = false;
        this.enabled = false;
        this.note = "";
        this.mode = "";
        // The hints map to slots out of order (hintD 11, hintA 12, hintF 13, hintC 14, hintE 15,
        // hintG 16, hintB 17).
        this.hintA = ZoneRecord.table[12];
        this.hintB = ZoneRecord.table[17];
        this.hintC = ZoneRecord.table[14];
        this.hintD = ZoneRecord.table[11];
        this.hintE = ZoneRecord.table[15];
        this.hintF = ZoneRecord.table[13];
        this.hintG = ZoneRecord.table[16];
        this.detail = "";
        this.visible = true;
        this.lowX = 0.0;
        this.lowY = 0.0;
        this.highX = 0.0;
        this.highY = 0.0;
        this.state = MissingPolicy.NotUsed;
        this.extra = 0.0;
        this.innerState = MissingPolicy.NotUsed;
        this.ratio = 0.0;
        this.outerState = MissingPolicy.NotUsed;
        this.marked = false;
        try {
            this.refresh();
        }
        catch (Exception e) {
            ErrorLog.report(e);
        }
    }
    
    /**
     * Uses independent ifs, so when several hints equal the same text, every matching section
     * applies, in the order hintF, hintG, hintE, hintD, hintC, hintB. Example: mode equal to
     * hintD, with highX 2.0, highY 3.5 and state Inside, gives mode + table[3] + "2.0" + table[10]
     * + "3.5" + table[4].
     */
    public String describe() {
        final boolean altFlow = CellLocator.branchFlag != 0;
        try {
            String result = this.mode;
            if (altFlow) {
                // alternate flow: only a hintF match is handled, followed by the inner-state suffix
                if (this.mode.equalsIgnoreCase(this.hintF)) {
                    result = result + ZoneRecord.table[7] + Double.toString(this.extra);
                    if (this.innerState == MissingPolicy.Inside) {
                        result = result + ZoneRecord.table[4];
                    }
                }
                return result;
            }
            if (this.mode.equalsIgnoreCase(this.hintF)) {
                // Replaces rather than appends, so the mode text is dropped and detail fills the
                // table[5] format.
                result = String.format(ZoneRecord.table[5], this.detail);
            }
            if (this.mode.equalsIgnoreCase(this.hintG)) {
                result = result + ZoneRecord.table[0];
            }
            if (this.mode.equalsIgnoreCase(this.hintE)) {
                // visible is either true or false, so exactly one of the two suffixes is added.
                if (this.visible) {
                    result = result + ZoneRecord.table[2];
                }
                if (!this.visible) {
                    result = result + ZoneRecord.table[1];
                }
            }
            if (this.mode.equalsIgnoreCase(this.hintD)) {
                result = result + ZoneRecord.table[3] + Double.toString(this.highX) + ZoneRecord.table[10] + Double.toString(this.highY);
                // The two states exclude each other, so at most one suffix follows; NotUsed adds
                // none.
                if (this.state == MissingPolicy.Inside) {
                    result = result + ZoneRecord.table[4];
                }
                if (this.state == MissingPolicy.Outside) {
                    result = result + ZoneRecord.table[6];
                }
            }
            if (this.mode.equalsIgnoreCase(this.hintC)) {
                result = result + ZoneRecord.table[8] + Double.toString(this.ratio);
                if (this.outerState == MissingPolicy.Inside) {
                    result = result + ZoneRecord.table[4];
                }
                if (this.outerState == MissingPolicy.Outside) {
                    result = result + ZoneRecord.table[6];
                }
            }
            if (this.mode.equalsIgnoreCase(this.hintB)) {
                result = result + ZoneRecord.table[7] + Double.toString(this.extra);
                if (this.innerState == MissingPolicy.Inside) {
                    result = result + ZoneRecord.table[4];
                }
                if (this.innerState == MissingPolicy.Outside) {
                    result = result + ZoneRecord.table[6];
                }
            }
            return result;
        }
        catch (Exception e2) {
            ErrorLog.report(e2);
            // Any exception, for example a null mode reaching equalsIgnoreCase, is reported, and
            // the fixed table[9] text is returned instead of a partial result.
            return ZoneRecord.table[9];
        }
    }
    
    static {
        // Fills the 18-slot array one entry per pass: each pass transforms the current text,
        // stores it in slot, then the switch sets the next slot and the next case key. The first
        // pass runs with end -1, hits default and fills slot 0; case k then fills slot k+1, so
        // cases 0 to 16 cover slots 1 to 17.
        final String[] strings = new String[18];
        String[] target = strings;
        int slot = 0;
        String text = "";
        decode: {
            int end = -1;
            char[] chars;
            int length;
            char[] array;
            int j;
            while (true) {
                int i = end;
                chars = text.toCharArray();
                length = chars.length;
                array = chars;
                j = 0;
                while (j < (length = length)) {
                    final int k = j;
                    // Each character is XORed with one of five constants chosen by its position
                    // modulo 5, so the pattern repeats every five characters.
                    array[k]^=(char)(((j % 5) != 0) ? (((j % 5) != 1) ? (((j % 5) != 2) ? (((j % 5) != 3) ? 25 : 7) : 13) : 32) : 76);
                    ++j;
                }
                // intern returns the pooled instance, so entries with equal text share one String
                // object.
                text = new String(chars).intern();
                switch (i) {
                    case 0: {
                        target[slot] = text;
                        target = strings;
                        slot = 2;
                        text = "";
                        end = 1;
                        continue;
                    }
                    case 1: {
                        target[slot] = text;
                        target = strings;
                        slot = 3;
                        text = "";
                        end = 2;
                        continue;
                    }
                    case 2: {
                        target[slot] = text;
                        target = strings;
                        slot = 4;
                        text = "";
                        end = 3;
                        continue;
                    }
                    case 3: {
                        target[slot] = text;
                        target = strings;
                        slot = 5;
                        text = "";
                        end = 4;
                        continue;
                    }
                    case 4: {
                        target[slot] = text;
                        target = strings;
                        slot = 6;
                        text = "";
                        end = 5;
                        continue;
                    }
                    case 5: {
                        target[slot] = text;
                        target = strings;
                        slot = 7;
                        text = "";
                        end = 6;
                        continue;
                    }
                    case 6: {
                        target[slot] = text;
                        target = strings;
                        slot = 8;
                        text = "";
                        end = 7;
                        continue;
                    }
                    case 7: {
                        target[slot] = text;
                        target = strings;
                        slot = 9;
                        text = "";
                        end = 8;
                        continue;
                    }
                    case 8: {
                        target[slot] = text;
                        target = strings;
                        slot = 10;
                        text = "";
                        end = 9;
                        continue;
                    }
                    case 9: {
                        target[slot] = text;
                        target = strings;
                        slot = 11;
                        text = "";
                        end = 10;
                        continue;
                    }
                    case 10: {
                        target[slot] = text;
                        target = strings;
                        slot = 12;
                        text = "";
                        end = 11;
                        continue;
                    }
                    case 11: {
                        target[slot] = text;
                        target = strings;
                        slot = 13;
                        text = "";
                        end = 12;
                        continue;
                    }
                    case 12: {
                        target[slot] = text;
                        target = strings;
                        slot = 14;
                        text = "";
                        end = 13;
                        continue;
                    }
                    case 13: {
                        target[slot] = text;
                        target = strings;
                        slot = 15;
                        text = "";
                        end = 14;
                        continue;
                    }
                    case 14: {
                        target[slot] = text;
                        target = strings;
                        slot = 16;
                        text = "";
                        end = 15;
                        continue;
                    }
                    case 15: {
                        target[slot] = text;
                        target = strings;
                        slot = 17;
                        text = "";
                        end = 16;
                        continue;
                    }
                    case 16: {
                        target[slot] = text;
                        // After slot 17 the switch breaks and the labeled break leaves the loop,
                        // so every slot is written exactly once before table is assigned.
                        break;
                    }
                    default: {
                        target[slot] = text;
                        target = strings;
                        slot = 1;
                        text = "";
                        end = 0;
                        continue;
                    }
                }
                break decode;
            }
        }
        // Assigned last, so the table is complete before any constructor or describe reads it.
        table = strings;
    }
}
