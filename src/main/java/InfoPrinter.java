/**
 * Holds four strings that the static initializer builds once, and prints them to standard output
 * on request. Each string comes from a character array in which every character is XOR-ed with one
 * of five constants, picked by its index modulo 5, and the result is interned. printInfo prints a
 * blank line, the private header, each entry of parts in order, and a closing blank line. Because
 * parts is a public, non-final array, other code can replace or reorder what gets printed.
 */
public class InfoPrinter
{
	public final static String	partOne;
	public final static String	partTwo;
	public final static String	partThree;
	public static String[]		parts;
	private final static String	header;

	static
	{
		{
			String temp0 = "";

			char c;
			char[] chars = temp0.toCharArray();
			int i = 0;
			int length = chars.length;
			
			while (i < length)
			{
				c = (char) chars[i];
				
				// The case order is unusual but valid: default handles only remainder 4, since
				// remainders 0 to 3 each have their own case.
				switch (i % 5)
				{
					case 0:
						c ^= 0x06;
						
						break;
					default:
						c ^= 0x56;
						
						break;
					case 1:
						c ^= 0x3e;
						
						break;
					case 2:
						c ^= 0x77;
						
						break;
					case 3:
						c ^= 0x2a;
						
						break;
				}
				
				chars[i] = c;
				i++;
			}

			// The same loop, with the same five constants, is repeated below for each of the other
			// three strings.
			header = new String(chars).intern();
			temp0 = "";

			i = 0;
			chars = temp0.toCharArray();
			length = chars.length;
			
			while (i < length)
			{
				c = (char) chars[i];
				
				switch (i % 5)
				{
					case 0:
						c ^= 0x06;
						
						break;
					default:
						c ^= 0x56;
						
						break;
					case 1:
						c ^= 0x3e;
						
						break;
					case 2:
						c ^= 0x77;
						
						break;
					case 3:
						c ^= 0x2a;
						
						break;
				}
				
				chars[i] = c;
				i++;
			}

			partOne = new String(chars).intern();
			temp0 = "";

			i = 0;
			chars = temp0.toCharArray();
			length = chars.length;
			
			while (i < length)
			{
				c = (char) chars[i];
				
				switch (i % 5)
				{
					case 0:
						c ^= 0x06;
						
						break;
					default:
						c ^= 0x56;
						
						break;
					case 1:
						c ^= 0x3e;
						
						break;
					case 2:
						c ^= 0x77;
						
						break;
					case 3:
						c ^= 0x2a;
						
						break;
				}
				
				chars[i] = c;
				i++;
			}

			partTwo = new String(chars).intern();
			temp0 = "";

			i = 0;
			chars = temp0.toCharArray();
			length = chars.length;
			
			while (i < length)
			{
				c = (char) chars[i];
				
				switch (i % 5)
				{
					case 0:
						c ^= 0x06;
						
						break;
					default:
						c ^= 0x56;
						
						break;
					case 1:
						c ^= 0x3e;
						
						break;
					case 2:
						c ^= 0x77;
						
						break;
					case 3:
						c ^= 0x2a;
						
						break;
				}
				
				chars[i] = c;
				i++;
			}

			partThree = new String(chars).intern();
		}

		// parts lists partThree first, then partOne and partTwo, and printInfo prints them in that
		// order.
		InfoPrinter.parts = new String[] { InfoPrinter.partThree, InfoPrinter.partOne, InfoPrinter.partTwo };
	}

	public static void printInfo()
	{
		System.out.println();
		System.out.println(InfoPrinter.header);

		for (String part : InfoPrinter.parts)
		{
			System.out.println(part);
		}

		System.out.println();
	}
}
