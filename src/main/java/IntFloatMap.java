/**
 * Maps int keys to float values in two parallel arrays of fixed size capacity, searched linearly.
 * reset allocates the arrays and must follow any capacity change; put drops entries once count
 * reaches capacity, and lookup returns the first match through lastValue.
 */
public class IntFloatMap
{
	public int typeCode;
	public int count = 0;
	public int capacity = 0;
	public int[] keys;
	public float[] values;
	public float lastValue;

	public IntFloatMap(int columnId) { this.typeCode = columnId; }
	public void reset()
	{
		this.count = 0;
		this.keys = new int[this.capacity];
		this.values = new float[this.capacity];
	}
	public boolean lookup(int key)
	{
		for (int i = 0; i < this.count; i++)
			if (key == this.keys[i])
			{
				this.lastValue = this.values[i];

				return true;
			}
		return false;
	}
	public void put(int key, float value)
	{
		try
		{
			if (this.count >= this.capacity)
				return;
			this.keys[this.count] = key;
			this.values[this.count] = value;
			this.count = this.count + 1;
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
}
