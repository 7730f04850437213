/*
 * Settings tab that stores one path in PreferenceStore and uses it to load a SampleSet through the
 * application's sample loader. It exposes a single page whose model is the loaded set, while its
 * view, reset and change tracking are left empty. The static TextExporter.exportState field steers
 * both loading and hasContent, and in debug mode loadContent advances it.
 */
import javax.swing.JComponent;

public class SettingsPage extends BaseTab
{

	
	public SettingsPage() {

		try {
			// The title field gets entry 2, while getTitle returns entry 3.
			title = strings[2];
			shortTitle = strings[0];
			description = strings[1];
			enabled = true;
			closable = false;
		} catch (Exception exception) {
			ErrorLog.report(exception);
		}
	}
	
	@Override
	public String getTitle()
	{
		return strings[3];
	}
	
	public void saveValue(String path) {
		try {
			// Uses the same key that loadContent reads back.
			PreferenceStore.put(strings[6], path);
		} catch (Exception e0) {
			ErrorLog.report(e0);
		}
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
		return null;
	}
	
	
	protected void loadContent(SampleSet set) throws Exception {
		int state=TextExporter.exportState;
		try {
			// Content is set before loading, so it stays even when the load fails or is skipped.
			content=set;
			String path=PreferenceStore.get(strings[6],"");
			AppContext appcontext = AppContext.getInstance();
			{
				try {
					// With state 0, an unready context ends the method here, which also skips the
					// debug counter below; any other state loads regardless.
					if (state == 0) {
						if (!appcontext.isReady()) {
							return;
						}
					}
					appcontext.getServices().getSampleLoader().load(content, path);
				} catch (Exception exception0) {
					throw exception0;
				}
			}
		} catch (Exception e0) {
			// A failed load is reported and recorded in succeeded and errorMessage instead of
			// being thrown.
			ErrorLog.report(e0);
			succeeded=false;
			errorMessage=e0.getMessage();
		}
		try {
			// Debug mode sets exportState to the value read at entry plus one, after every call
			// that did not return early.
			if (AppContext.debugFlag) {
				state+=1;
				TextExporter.exportState=state;
			}
		} catch (Exception e0) {
			throw e0;
		}
	}

	
	public int getPageCount() {
		return 1;
	}

	
	public boolean hasContent(int i)
	throws Exception
	{
		int state=TextExporter.exportState;
		// Nonzero state: odd indices report content, so 1 and -1 give true and 2 gives false.
		if (state != 0) {
			return (i & 1) != 0;
		}
		if (i == 0) {
			// Otherwise only page 0 has content, and only once a set has been given.
			return content!=null;
		}
		return false;
	}

	
	public String getLabelFor(int i)
	throws Exception
	{
		try {
			if (i == 0) {
				// Page 0 gets entry 4; every other index gets entry 5.
				return strings[4];
			}
		} catch (Exception e) {
			throw e;
		}
		return strings[5];
	}


	@Override
	public SampleSet getModel(int i)
	throws Exception
	{
		try {
			if (i==0) {
				return this.content;
			}
		} catch (Exception e) {
			throw e;
		}
		return null;
	}
	

	
	protected SampleSet content=null;
	private static final String[] strings;

	// string table, decoded at class load
	static
	{
		String as[] = new String[7];
		String as1[] = as;
		int i = 0;
		String s = "";
		byte byte0 = -1;
label0:
		do
		{
			{
				int j = byte0;
				char ac[] = s.toCharArray();
				int k = ac.length;
				char ac1[] = ac;
				for(int l = 0; (k = k) > l; l++)
				{
					char ac2[] = ac1;
					int i1 = l;
					char c = ac2[i1];
					int j1;
					switch(l % 5)
					{
					default:
						j1 = 110;
						break;

					case 0: // '\0'
						j1 = 44;
						break;

					case 1: // '\001'
						j1 = 106;
						break;

					case 2: // '\002'
						j1 = 89;
						break;

					case 3: // '\003'
						j1 = 60;
						break;
					}
					ac2[i1] = (char)(c ^ j1);
				}

				String s1 = (new String(ac1)).intern();
				int k1 = k;
				// States -1 to 5 fill slots 0 to 6 in order; state 5 publishes the array.
				switch(j)
				{
				default:
					as1[i] = s1;
					as1 = as;
					i = 1;
					s = "";
					byte0 = 0;
					break;

				case 1: // '\001'
					as1[i] = s1;
					as1 = as;
					i = 3;
					s = "";
					byte0 = 2;
					break;

				case 2: // '\002'
					as1[i] = s1;
					as1 = as;
					i = 4;
					s = "";
					byte0 = 3;
					break;

				case 0: // '\0'
					as1[i] = s1;
					as1 = as;
					i = 2;
					s = "";
					byte0 = 1;
					break;

				case 3: // '\003'
					as1[i] = s1;
					as1 = as;
					i = 5;
					s = "";
					byte0 = 4;
					break;

				case 4: // '\004'
					as1[i] = s1;
					as1 = as;
					i = 6;
					s = "";
					byte0 = 5;
					break;

				case 5: // '\005'
					as1[i] = s1;
					strings = as;
					break label0;
				}
			}
		} while(true);
	}
}
