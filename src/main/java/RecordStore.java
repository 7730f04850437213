/*
 * Loads record headers from three files named after a base path and copies per-sample integers
 * from one of them into sample sets. The constructor reads the frame index and the header list,
 * then keys the headers in table by width and height. loaded becomes true only if all three files
 * exist, the index is valid and the data file passes its format check. applyValues then looks up a
 * header by level and entry, updates the sample set over the header's range of positions, and
 * writes one int per sample into a new column.
 */
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class RecordStore
{
	protected String basePath;
	protected String indexPath;
	protected String dataPath;
	protected String offsetsPath;

	protected boolean loaded;

	public boolean isLoaded()
	{
		return this.loaded;
	}
	protected FrameState index;
	protected int[] indexBuffer;

	protected IndexMap2<RecordHeader> table;
	protected ArrayList<RecordHeader> entries;

	/**
	 * Any failure leaves loaded false with empty paths or partial state; exceptions are reported,
	 * never thrown.
	 */
	public RecordStore(String basePath)
	{
		this.basePath = "";
		this.indexPath = "";
		this.dataPath = "";
		this.offsetsPath = "";
		this.loaded = false;
		this.index = new FrameState();
		this.indexBuffer = new int[200];
		this.table = new IndexMap2();
		this.entries = new ArrayList<>();

		try
		{
			this.basePath = basePath;
			this.indexPath = this.basePath + "" + strings[0];
			this.dataPath = this.basePath + "" + strings[1];
			this.offsetsPath = this.basePath + "" + strings[2];

			// If any of the three files is missing, construction stops here and loaded stays
			// false.
			if (!FileUtils.exists(indexPath) || !FileUtils.exists(dataPath) || !FileUtils.exists(offsetsPath))
				return;

			index.load(indexPath);

			if (!index.isValid())
				return;

			RandomAccessFile file = new RandomAccessFile(dataPath, strings[3]);
			try
			{
				int magic = file.readInt();
				// The data file must begin with the int 1000; otherwise the store is abandoned
				// unloaded.
				if (magic != 1000) // verify format
				{
					file.close();
					return;
				}

				// read meta-data

				int length = file.readInt();
				// A header count precedes the headers, and each RecordHeader reads its own fields
				// from the file.
				for (int i = 0; i < length; i += 1) // entries
				{
					entries.add(new RecordHeader(file));
				}
			}
			finally
			{
				file.close();
			}

			for (RecordHeader entry : entries)
			{
				table.put(entry, entry.width, entry.height);
			}

			// loaded successfully
			loaded = true;
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}

	public void applyValues(SampleSet sampleSet, int level, int entry)
	{
		try
		{
			if (!this.contains(level, entry))
				return;

			RecordHeader header = table.get(level, entry);

			// read channels indices

			int i, j;

			// The buffer grows with 100 spare slots, so depth 250 allocates 350 entries.
			if (indexBuffer.length < header.depth)
			{
				indexBuffer = new int[header.depth + 100];
			}

			i = 0;
			while (i < header.depth) // dynamic size
			{
				// Positions run from header.offset through header.offset + depth - 1.
				indexBuffer[i] = i + header.offset; // absolute
				i += 1;
			}

			index.update(sampleSet, indexBuffer, header.depth, false, true);

			int valueColumn;

			ByteBuffer buffer = BufferPool.acquire(0, 4 * header.depth + 1000);
			RandomAccessFile file = new RandomAccessFile(offsetsPath, strings[3]);

			// The offsets file holds 4-byte ints, so position 10 starts at byte 40.
			file.seek(header.offset * 4); // absolute
			file.read(buffer.array(), 0, 4 * header.depth);

			file.close();

			valueColumn = sampleSet.getSchema().addColumn(strings[4], strings[5], ColumnType.Int);

			// Sample j receives the j-th int of the block just read.
			for (j = 0; j < sampleSet.size(); j += 1)
			{
				int value = buffer.getInt(j * 4);
				sampleSet.get(j).getValues().set(valueColumn, value);
			}
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}

	/**
	 * Lookup errors are reported and treated as not contained.
	 */
	public boolean contains(int level, int entry)
	{
		try
		{
			return table.contains(level, entry);
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
			return false;
		}
	}
	private static final String[] strings;
	static
	{
		String encoded[] = new String[]
		{
			"",
			"",
			"",
			"",
			"",
			""
		};
		String decoded[] = new String[encoded.length];
		// This uses the same decoding as above, with its own five-value key.
		for (int etor = 0; etor < decoded.length; etor += 1)
		{
			char[] cc = encoded[etor].toCharArray();
			int n = cc.length;
			final int[] ck = new int[]
			{
				59, 19, 112, 39, 67
			};
			for (int i = 0; i < n; i++)
			{
				int j = i % 5;
				cc[i] = (char) (cc[i] ^ ck[j]);
			}
			decoded[etor] = new String(cc).intern();
		}
		strings = decoded;
	}
}
