/*
 * Provides a tab that exposes one SampleSet through the ModelProvider calls, and getModel returns
 * the bound model for index 0 and null for any other index. bindModel stores the model. When
 * DatasetSorter.isUsable rejects the model, bindModel marks the tab as failed through the
 * inherited succeeded and errorMessage fields. createView always reports and then throws, so this
 * tab supplies no view of its own.
 */
import javax.swing.JComponent;

public class ModelViewComponent extends BaseTab implements ModelProvider {

	// Model set by bindModel
	protected SampleSet model = null;

	public ModelViewComponent() {
		try {
			title = strings[3];
			shortTitle = strings[5];
			description = strings[4];
			enabled = true;
		} catch (Exception e) {
			ErrorLog.report(e);
		}
	}

	@Override
	public String getTitle() {
		return strings[2];
	}

	public void setData(Object data) {
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean hasChanges() {
		return false;
	}

	@Override
	public JComponent createView() throws Exception {
		try {
			// The exception is reported here and then rethrown, so callers see it too.
			throw new Exception(strings[0]);
		} catch (Exception e) {
			ErrorLog.report(e);
			throw e;
		}
	}

	protected void bindModel(SampleSet model) throws Exception {
		boolean flag = ViewFlags.flag;
		try {
			// Stored before the check, so getModel returns it even when it is judged unusable.
			this.model = model;
			boolean hasData = DatasetSorter.isUsable(model);
			if (flag || !hasData) {
				if (!flag) {
					succeeded = false;
				}
				errorMessage = strings[1];
			}
		} catch (Exception e) {
			ErrorLog.report(e);
			succeeded = false;
			// An exception during the check replaces the message with the exception's own text.
			errorMessage = e.getMessage();
		}
		if (flag) {
			AppContext.flag = !AppContext.flag;
		}
	}

	public int getKind() {
		return 1;
	}

	public boolean hasModel(int index) throws Exception {
		boolean flag = ViewFlags.flag;
		try {
			// One model for the data
			int value = index & 1;
			if (!flag) {
				if (index == 0) {
					// With the flag clear, only index 0 with a bound model gives true; for
					// example, index 1 always gives 0.
					value = (model != null) ? 1 : 0;
				} else {
					value = 0;
				}
				value = value & 1;
			}
			return (value != 0);
		} catch (Exception e) {
			throw e;
		}
	}

	public String getTitle(int index) throws Exception {
		try {
			if (index == 0) {
				return strings[6];
			}
			return strings[7];
		} catch (Exception e) {
			throw e;
		}
	}

	@Override
	public SampleSet getModel(int index) throws Exception {
		try {
			if (index == 0) {
				return model;
			}
			return null;
		} catch (Exception e) {
			throw e;
		}
	}

	private static final String[] strings;
	static {
		// Each of the eight entries is built by XORing every character with one of five keys
		// chosen by position modulo 5 and interning the result.
		String[] strs = new String[8];
		for (int i = 0; i < strs.length; i++) {
			char[] chars = "".toCharArray();
			int len = chars.length;
			for (int position = 0; len > position; position++) {
				int key = 0;
				switch (position % 5) {
				case 0: {
					key = 112;
					break;
				}
				case 1: {
					key = 69;
					break;
				}
				case 2: {
					key = 34;
					break;
				}
				case 3: {
					key = 10;
					break;
				}
				default: {
					key = 75;
				}
				}
				chars[position] = (char)(chars[position] ^ key);
			}
			strs[i] = new String(chars).intern();
		}
		strings = strs;
	}
}
