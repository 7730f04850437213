/*
 * Async MongoDB callback that prints a fixed message when an operation completes, whatever its
 * result or error. The message is decoded once when the class loads.
 */
import com.mongodb.async.SingleResultCallback;

class PrintCallback implements SingleResultCallback<Void> {
	private static final String message = decode("");
	final DatabaseMenu owner;
	
	PrintCallback(DatabaseMenu owner) {
		this.owner = owner;
	}
	
	/**
	 * Prints the same message even when t reports a failure.
	 */
	@Override
	public void onResult(final Void result, final Throwable t) {
		System.out.println(message);
	}
	
	// XOR-decodes an embedded string
	private static String decode(String text) {
		// Each character is XORed with a key picked by its position modulo 5, so running the
		// routine twice restores the input; the result is interned.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 39;
					break;
				case 1:
					key = 46;
					break;
				case 2:
					key = 109;
					break;
				case 3:
					key = 49;
					break;
				default:
					key = 61;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
