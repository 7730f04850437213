/**
 * Key and value pair owned by a sheet.
 */
public class KeyValue {
	/**
	 * Owning sheet.
	 * */
	final Sheet owner;
	/**
	 * Name or code.
	 * */
	public String key;
	/**
	 * Text value.
	 * */
	public String value;

	public KeyValue(Sheet own, String theKey, String theVal) {
		owner = own;
		key = theKey;
		value = theVal;
	}
}
