/*
 * Tabbed pane with four tabs: a summary, a preset list, a column table, and a scrolled list bound
 * to the list model that ModelFactory hands out. Through Chartable it reports a key, a title and a
 * description taken from a table filled at class load, and it always reports itself as editable.
 */
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class MainTabbedPane extends JTabbedPane implements Chartable {
	@Override
	public String getKey() {
		return strings[0];
	}

	@Override
	public String getTitle() {
		return strings[1];
	}

	@Override
	public String getDescription() {
		// Returns the same entry as the title.
		return strings[1];
	}

	@Override
	public boolean isEditable() {
		return true;
	}
	
	public MainTabbedPane() {
		try {
			// Tab order follows the order of these calls, not the table indices.
			this.addTab(strings[2], new SummaryPanel());
			this.addTab(strings[5], new PresetListPanel());
			this.addTab(strings[4], new ColumnTablePanel());
			JList list=new JList();
			list.setModel(ModelFactory.getInstance().getListModel());
			JScrollPane pane=new JScrollPane();
			pane.getViewport().setView(list);
			this.addTab(strings[3], pane);
		} catch (Exception e) {
			// A failure is only printed; tabs added before it stay in place.
			e.printStackTrace();
		}
	}
	private static final String[] strings;

	// string table, decoded at class load
	static
	{
		String as[] = new String[6];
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
				// Each char is XORed with a key picked by its position mod 5 before the string is
				// interned.
				for(int l = 0; (k = k) > l; l++)
				{
					char ac2[] = ac1;
					int i1 = l;
					char c = ac2[i1];
					int j1;
					switch(l % 5)
					{
					default:
						j1 = 81;
						break;

					case 0: // '\0'
						j1 = 6;
						break;

					case 1: // '\001'
						j1 = 47;
						break;

					case 2: // '\002'
						j1 = 89;
						break;

					case 3: // '\003'
						j1 = 110;
						break;
					}
					ac2[i1] = (char)(c ^ j1);
				}

				String s1 = (new String(ac1)).intern();
				int k1 = k;
				// States -1 through 4 fill slots 0 to 5 in order; state 4 publishes the array and
				// ends the loop.
				switch(j)
				{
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

				case 3: // '\003'
					as1[i] = s1;
					as1 = as;
					i = 5;
					s = "";
					byte0 = 4;
					break;

				case 4: // '\004'
					as1[i] = s1;
					strings = as;
					break label0;

				case 0: // '\0'
					as1[i] = s1;
					as1 = as;
					i = 2;
					s = "";
					byte0 = 1;
					break;

				default:
					as1[i] = s1;
					as1 = as;
					i = 1;
					s = "";
					byte0 = 0;
					break;
				}
			}
		} while(true);
	}
}
