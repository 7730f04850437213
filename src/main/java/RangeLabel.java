/**
 * Produces a text label for a series. The label is the header's text, extended with a formatted
 * value and a resolved index when the context's selection points at a valid entry. toString
 * chooses the primary or alternate branch, checks the selection index against the matching count
 * from the context, and reads the value and the resolved index from the series. Otherwise it
 * returns only the header text, or a fixed fallback string if anything throws.
 */
public class RangeLabel {

    /**
     * The static block fills all five slots, 0 to 4, when the class loads.
     */
    private static final String[] lookupStrings;



	/* =======================================================================
	 * Private variables
	 * ======================================================================= */

	/** Label model and header */
	SeriesData model;
	Category header;

	/** Context management */
	AppFlags3 context;



	/* =======================================================================
	 * Public interface
	 * ======================================================================= */

	/** Constructor */
	public RangeLabel(SeriesData model, AppFlags3 contextObject) {
		this.context = contextObject;
		this.model   = model;
		// The header is read once here, so later labels use the owner that the series had at
		// construction time.
		this.header  = model.getOwner();
	}


	/** Accessor */
	public SeriesData getModel(){
		return model;
	}


	@Override
	public String toString() {

		boolean debug = AppFlags3.flag;

		// This fallback is returned only if an exception occurs before rval is reassigned,
		// including one thrown by header.toString itself.
		String rval = lookupStrings[2];

		try{

			Selection selection = context.getSelection();

			if(selection.primary.booleanValue() && !debug) {
				// Valid corner primary selection
				int nP = context.getValueCount();
				// The index must lie in [0, nP). A negative or too-large index falls through to
				// the label that holds only the header text.
				if(selection.index >=0 && selection.index < nP) {
					double val = model.getValue(selection.index);
					int idx = model.resolvePrimaryIndex(selection.index);
					// Joins the header text, the value formatted with the pattern in
					// lookupStrings[4] and the resolved index, using lookupStrings[0] and [1] as
					// separators. The alternate branch uses [3] in place of [1].
					return header.toString() + lookupStrings[0] + String.format(lookupStrings[4], val) + lookupStrings[1]
						+ Integer.toString(idx);
				}
			} else {
				// Valid corner alternate selection
				int nA = debug ? (selection.primary.booleanValue() ? 1 : 0) : context.getAltValueCount();
				if((debug || selection.index >= 0) && selection.index < nA) {
					double val = model.getAltValue(selection.index);
					int idx = model.resolveAltIndex(selection.index);
					return header.toString() + lookupStrings[0] + String.format(lookupStrings[4], val) + lookupStrings[3]
						+ Integer.toString(idx);
				}
			}

			rval = header.toString();

		} catch(Exception ex) { ErrorLog.report(ex); }

		return rval;
	}
	static
	{
		String[] result = new String[5];
		String[] target = result;
		int index = 0;
		String encoded = "";
		int step = -1;
		while (true) {
			int current = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			for (int pos = 0; length > pos; pos++) {
				char ch = chars[pos];
				int key;
				switch (pos % 5) {
					case 0:
						key = 65;
						break;
					case 1:
						key = 91;
						break;
					case 2:
						key = 113;
						break;
					case 3:
						key = 4;
						break;
					default:
						key = 44;
						break;
				}
				chars[pos] = (char) (ch ^ key);
			}
			String decoded = new String(chars).intern();
			switch (current) {
				case 0:
					target[index] = decoded;
					target = result;
					index = 2;
					encoded = "";
					step = 1;
					continue;
				case 1:
					target[index] = decoded;
					target = result;
					index = 3;
					encoded = "";
					step = 2;
					continue;
				case 2:
					target[index] = decoded;
					target = result;
					index = 4;
					encoded = "";
					step = 3;
					continue;
				case 3:
					target[index] = decoded;
					break;
				default:
					target[index] = decoded;
					target = result;
					index = 1;
					encoded = "";
					step = 0;
					continue;
			}
			break;
		}
		lookupStrings = result;
	}

}
