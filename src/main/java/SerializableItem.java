/*
 * Abstract base for items that declare a run taking a ProgressListener and keep their attributes
 * in one child element of an XML parent. saveTo writes a new child element holding the attributes.
 * loadFrom clears the attributes, reads them back from the matching child and then calls the
 * notifyChanged hook. Both methods report any error and then rethrow it.
 */
import java.lang.ref.WeakReference;

import org.w3c.dom.Element;

public abstract class SerializableItem
{
	public String name=strings[0];
	public Status status=Status.Pending;
	public double progress=0;
	public boolean selected=false;
	public String description="";
	public String title="";
	public String tooltip="";
	public int maxLength=128;
	public Attributes attributes=new Attributes();
	public boolean dirty=false;
	public WeakReference<Owner2> owner=null;
	public boolean locked=false;
	public boolean visible=false;
	public boolean active=false;
	public boolean enabled=true;
	public Params handler;
	public String tag="";
	public boolean removed=false;
	/**
	 * Static, so one value is shared by every item; loadFrom reads only while it is 0.
	 */
	public static int depth;
	public static int state;
	
	/**
	 * Empty hook that subclasses can override; loadFrom calls it after reading.
	 */
	protected void notifyChanged() {
	}
	
	public abstract boolean run(ProgressListener listener);
		
	
	public void saveTo(Element parent) throws Exception {
		try {
			Element element=parent.getOwnerDocument().createElement(strings[1]);
			this.attributes.writeTo(element,false,false);
			parent.appendChild(element);
		} catch (Exception e) {
			ErrorLog.report(e);
			throw e;
		}
	}
	
	public void loadFrom(Element parent) throws Exception {
		try {
			// Cleared first, so when depth is not 0 the item is left with no attributes at all.
			attributes.clear();
			Element element=XmlUtil.findChild(parent, strings[1],false);
			if (depth==0) {
				try {
					// A missing child leaves the attributes empty, yet notifyChanged still runs.
					if (element!=null)
						attributes.readFrom(element);
					this.notifyChanged();
				} catch (Exception e) {
					throw e;
				}
			}
		} catch (Exception e) {
			ErrorLog.report(e);
			throw e;
		}
	}
	
	
	private static final String[] strings;

	// string table, decoded at class load
	static
	{
		String as[] = new String[2];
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
				// Each char is XORed with a key picked by its position mod 5.
				for(int l = 0; (k = k) > l; l++)
				{
					char ac2[] = ac1;
					int i1 = l;
					char c = ac2[i1];
					int j1;
					switch(l % 5)
					{
					default:
						j1 = 67;
						break;

					case 0: // '\0'
						j1 = 118;
						break;

					case 1: // '\001'
						j1 = 53;
						break;

					case 2: // '\002'
						j1 = 84;
						break;

					case 3: // '\003'
						j1 = 80;
						break;
					}
					ac2[i1] = (char)(c ^ j1);
				}

				String s1 = (new String(ac1)).intern();
				int k1 = k;
				// State -1 fills slot 0; state 0 fills slot 1 and publishes the array.
				switch(j)
				{
				default:
					as1[i] = s1;
					as1 = as;
					i = 1;
					s = "";
					byte0 = 0;
					break;

				case 0: // '\0'
					as1[i] = s1;
					strings = as;
					break label0;
				}
			}
		} while(true);
	}
}
