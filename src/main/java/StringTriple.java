//==================================================================================================
//
// Classname: StringTriple
// Description: Holds three string values.
//
//==================================================================================================
public class StringTriple {

	public String header;
	public String body;
	public String footer;

	/**
	 * All three fields start as empty strings rather than null; being public, callers may reassign
	 * them afterwards.
	 */
	public StringTriple(){
		this.header="";
		this.body="";
		this.footer="";
	}
}
//==================================================================================================
