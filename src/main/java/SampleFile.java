/*
 * Stores a two-dimensional block of float samples as signed bytes, with one float scale per row,
 * and reads or writes that block in a fixed binary layout through RandomAccessFile. The
 * float-array constructor quantizes each row against its own peak, and dequantize reverses this
 * into a buffer supplied by the caller. readFrom and writeTo move the header, then the row scales,
 * then the byte cells, in that order. The two error texts are built once in the static
 * initializer, and readFrom throws them on a wrong magic number or version.
 */
import java.io.RandomAccessFile;

public class SampleFile
{
	// on disk file-format constants

	public final static int		SAMPLE_FORMAT_MAGICNUMBER	= 24671;
	/**
	 * readFrom accepts only this exact version number; any other value throws with the second
	 * message.
	 */
	public final static int		VERSION						= 1000;

	// file content fields

	public int					startIndex;
	public int					channels;
	public int					stride;
	public float				rangeMin;
	public float				rangeMax;

	public int					rowCount					= 0;
	public int					columnCount					= 0;

	/**
	 * rowScales[r] is the factor that turns row r's floats into bytes; quantized holds rowCount
	 * times columnCount cells, stored row by row.
	 */
	public float[]				rowScales;
	public byte[]				quantized;
	
	private final static String[] messages;

	static
	{
		{
			// readFrom throws entry 0 for a wrong magic number and entry 1 for an unsupported
			// version; each entry is built by XOR-ing its characters with constants chosen by
			// index modulo 5.
			String[] temp = new String[2];
			String temp0 = "";

			char c;
			char[] chars = temp0.toCharArray();
			int i = 0;
			int length = chars.length;
			
			while (i < length)
			{
				c = (char) chars[i];
				
				switch (i % 5)
				{
					case 0:
						c ^= 0x2a;
						
						break;
					default:
						c ^= 0x40;
						
						break;
					case 1:
						c ^= 0x03;
						
						break;
					case 2:
						c ^= 0x70;
						
						break;
					case 3:
						c ^= 0x29;
						
						break;
				}
				
				chars[i] = c;
				i++;
			}

			temp[0] = new String(chars).intern();
			temp0 = "";

			chars = temp0.toCharArray();
			i = 0;
			length = chars.length;
			
			while (i < length)
			{
				c = (char) chars[i];
				
				switch (i % 5)
				{
					case 0:
						c ^= 0x2a;
						
						break;
					default:
						c ^= 0x40;
						
						break;
					case 1:
						c ^= 0x03;
						
						break;
					case 2:
						c ^= 0x70;
						
						break;
					case 3:
						c ^= 0x29;
						
						break;
				}
				
				chars[i] = c;
				i++;
			}

			temp[1] = new String(chars).intern();
			messages = temp;
		}
	}

	/**
	 * source is read row-major at r * columnCount + c, and cells past its end are stored as zero.
	 * A failure is logged but not rethrown, so the caller gets the object filled only as far as it
	 * got.
	 */
	public SampleFile(int inChannels, int inStartIndex, int inStride, float inRangeMin, float inRangeMax, int inRowCount, int inColumnCount, float[] source)
	{
		try
		{
			this.channels = inChannels;
			this.startIndex = inStartIndex;
			this.stride = inStride;

			this.rangeMin = inRangeMin;
			this.rangeMax = inRangeMax;

			this.rowCount = inRowCount;
			this.columnCount = inColumnCount;

			this.rowScales = new float[this.rowCount];
			this.quantized = new byte[this.rowCount * this.columnCount];

			for (int r0 = 0; r0 < this.rowCount; r0++)
			{
				float rowAmp = 1e-25F;			// non-zero if the whole row is zeros
				int curIndex = r0 * this.columnCount;

				for (int c0 = 0; c0 < this.columnCount; c0++)
				{
					int absIndex = curIndex + c0;

					if (absIndex < source.length)
					{
						// stay inside the source buffer to avoid index overflows
						rowAmp = Math.max(rowAmp, Math.abs(source[absIndex]));
					}
				}

				// Mapping the row peak to 125 keeps every cell within the byte range. For a row
				// that peaks at 2.5 the scale is 50, so -1.0 is stored as -50, and the cast
				// truncates toward zero, so 0.33 becomes 16.
				float rowScale = 125f / rowAmp;

				for (int c1 = 0; c1 < this.columnCount; c1++)
				{
					this.quantized[curIndex + c1] = 0;
					
					int absIndex = curIndex + c1;

					if (absIndex < source.length)
					{
						this.quantized[absIndex] = (byte) (rowScale * source[absIndex]);
					}
				}

				this.rowScales[r0] = rowScale;
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	public SampleFile(RandomAccessFile inFile) throws Exception
	{
		try
		{
			readFrom(inFile);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
	}

	/**
	 * Divides each byte by its row scale, so with scale 50 a stored -50 comes back as -1.0. Cells
	 * that do not fit in out are dropped, and entries of out past the cell count are set to zero.
	 */
	public void dequantize(float[] out) throws Exception
	{
		try
		{
			for (int r0 = 0; r0 < this.rowCount; r0++)
			{
				float rowScale = 1f / this.rowScales[r0];

				for (int c0 = 0; c0 < this.columnCount; c0++)
				{
					int absIndex = c0 + r0 * this.columnCount;

					if (absIndex < out.length)
					{
						out[absIndex] = rowScale * this.quantized[absIndex];
					}
				}
			}

			for (int i = this.quantized.length; i < out.length; i++)
			{
				out[i] = 0.0f;
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
	}

	public void readFrom(RandomAccessFile inFile) throws Exception
	{
		try
		{
			// Every value is read big-endian by RandomAccessFile's DataInput methods, and the
			// field order here must match writeTo exactly.
			if (inFile.readInt() != SampleFile.SAMPLE_FORMAT_MAGICNUMBER)
			{
				throw new Exception(SampleFile.messages[0]);
			}

			int version = inFile.readInt();

			if (version == SampleFile.VERSION)
			{
				this.channels = inFile.readInt();
				this.startIndex = inFile.readInt();
				this.stride = inFile.readInt();

				int newRowCount = inFile.readInt();
				int newColumnCount = inFile.readInt();

				this.rangeMin = inFile.readFloat();
				this.rangeMax = inFile.readFloat();

				// the dimensions must describe data that is actually present in the file
				long remaining = inFile.length() - inFile.getFilePointer();
				// Computed as a long so a large rows × columns product cannot wrap. The file must
				// still hold 4 bytes per row scale plus one byte per cell, so a 10 × 20 block
				// needs 240 bytes after the header.
				long cellCount = (long) newRowCount * (long) newColumnCount;

				if (newRowCount < 0 || newColumnCount < 0 || cellCount > Integer.MAX_VALUE
						|| 4L * newRowCount + cellCount > remaining)
				{
					throw new Exception("invalid sample dimensions: " + newRowCount + " x " + newColumnCount);
				}

				// the buffers are only reallocated when the dimensions changed
				if (this.rowScales == null || this.rowCount != newRowCount)
				{
					// Dropping quantized when the row count changes forces the next block to
					// reallocate it at the new size, even if the column count is unchanged.
					this.quantized = null;
					this.rowCount = newRowCount;
					this.rowScales = new float[this.rowCount];
				}

				if (this.quantized == null || newColumnCount != this.columnCount)
				{
					this.columnCount = newColumnCount;
					this.quantized = new byte[this.rowCount * this.columnCount];
				}

				for (int r0 = 0; r0 < this.rowCount; r0++)
				{
					this.rowScales[r0] = inFile.readFloat();
				}

				// The cell bytes follow the row scales directly, in row-major order.
				inFile.read(this.quantized, 0, this.quantized.length);
			}
			else
			{
				throw new Exception(SampleFile.messages[1]);
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
	}

	/**
	 * Writes the layout readFrom expects: magic, version, channels, startIndex, stride, rowCount,
	 * columnCount, rangeMin, rangeMax, the row scales, then the cells. It writes from the current
	 * file position and does not shorten the file.
	 */
	public void writeTo(RandomAccessFile outFile) throws Exception
	{
		try
		{
			outFile.writeInt(SampleFile.SAMPLE_FORMAT_MAGICNUMBER);
			outFile.writeInt(SampleFile.VERSION);
			outFile.writeInt(this.channels);

			outFile.writeInt(this.startIndex);
			outFile.writeInt(this.stride);
			outFile.writeInt(this.rowCount);
			outFile.writeInt(this.columnCount);
			outFile.writeFloat(this.rangeMin);
			outFile.writeFloat(this.rangeMax);

			for (int r0 = 0; r0 < this.rowCount; r0++)
			{
				outFile.writeFloat(this.rowScales[r0]);
			}

			outFile.write(this.quantized, 0, this.quantized.length);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
	}

}
