/**
 * Describes a column in a Sheet, including its label, data type, and optional markers.
 */
public class ColumnSpec {
    /**
     * Column label.
     * */
    public String name;
    /**
     * Display text.
     * */
    public String text;
    /**
     * Declared value type.
     * */
    public DataType type;
    /**
     * Secondary data type.
     * */
    public DataType declaredType;
    /**
     * Marker value, -999999 by default.
     * */
    public int missingMarker = -999999;
    /**
     * Marker value, -999 by default.
     * */
    public int unsetMarker = -999;

    public ColumnSpec(String name, String text, DataType type, int missingMarker) {
        this.name = name;
        this.text = text;
        this.type = type;
        this.missingMarker = missingMarker;
    }

    public ColumnSpec copy() {
        ColumnSpec c = new ColumnSpec(name, text, type, missingMarker);
        c.declaredType = declaredType;
        c.unsetMarker = unsetMarker;
        return c;
    }
}
