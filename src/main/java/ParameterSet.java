/**
 * Parameter settings tied to an owner, with x, y and z sample ranges, an option list, a title and
 * a level. The constructor sets one flag slot and two configuration values, chosen by whether the
 * application context reports itself ready. It then marks the set visible and not loaded, and
 * registers the owner's forwarder.
 */
public class ParameterSet extends AppFlags {

	public ParameterSet(ParameterOwner owner) {
		super(1);
		this.owner = owner;

		try {
			// Only the first apply call differs between branches (second argument 1 when ready, 0
			// otherwise), and mode records which branch ran.
			boolean ready = AppContext.getInstance().isReady();

			if (ready) {
				mode = 0;
				apply(0, 1);
				apply(0, 0, strings[1], strings[0]);
			} else {
				mode = 1;
				apply(0, 0);
				apply(0, 0, strings[1], strings[0]);
			}

			visible = true;
			loaded = false;

			// The owner's forwarder is applied last, after the flags above are set.
			apply(owner.forwarder);

		} catch (Exception err) {
			// Any failure is only logged, so the object may exist with just some of these steps
			// done.
			ErrorLog.log(err);
		}
	}

	final ParameterOwner owner;

	public SampleSet xRange = new SampleSet();
	public SampleSet yRange = new SampleSet();
	public SampleSet zRange = new SampleSet();
	public OptionList options = new OptionList();

	/**
	 * Field initializers run after super(1) and before the constructor body, so the ranges,
	 * options and this default title already exist there.
	 */
	public String title = strings[0];
	public int level = 1;
	private static final String[] strings;
	// decodes the obfuscated string table
	static {
		String[] strs = new String[2];
		String[] xyzzy = strs;
		int indx = 0;
		String buf = "";
		int mode = -1;
		// Slot 0 is filled first, then slot 1, and only then is the array assigned to strings.
		while (true) {
			int pos = mode;
			char[] chars = buf.toCharArray();
			int len = chars.length;
			for (int i = 0; i < len; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 49;
					break;
				case 1:
					key = 29;
					break;
				case 2:
					key = 58;
					break;
				case 3:
					key = 102;
					break;
				default:
					key = 73;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			buf = new String(chars);
			buf = buf.intern();
			switch (pos) {
			case 0:
				xyzzy[indx] = buf;
				strings = strs;
				break;
			default:
				xyzzy[indx] = buf;
				xyzzy = strs;
				indx = 1;
				buf = "";
				mode = 0;
				continue;
			}
			break;
		}
	}
}
