/*
 * Gathers process and machine details into static fields at startup. init stores the command-line
 * arguments, then reads the OS name, the code location, the first non-loopback hardware address, a
 * site-local address, and the user and host names. It then calls fetchPublicAddress, which reads
 * one line from a remote URL. describe prints and returns a summary only after init has finished
 * without one of its caught exceptions. Every format pattern, property key and URL comes from the
 * strings table built when the class loads.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;

public class SystemInfo {
	public static String appId = "";
	public static OperatingSystem osType = OperatingSystem.OS_NONE;
	public static String installPath = "";
	public static String decodedPath = "";
	/**
	 * Maps each argument's formatted index key to its value. It is filled by init, and both
	 * describe and fetchPublicAddress depend on init having run first.
	 */
	public static HashMap<String, String> arguments;

	// Device properties
	public static String macAddress = "";
	public static String localAddress = "";
	public static String publicAddress = "";
	public static String userName = "";
	public static String hostName = "";

	/**
	 * Becomes true only when a run of init reaches its last step; while it is false, describe
	 * returns an empty string.
	 */
	private static boolean initialized = false;

	public static int debugLevel;

	private static final String[] strings;

	// Decoded once at class load
	static {
		// Each table entry is XORed character by character with a five-value key that repeats by
		// position, and the result is interned into strings.
		String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", ""};
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int len = chars.length;
			for (int i = 0; len > i; i++) {
				chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 40 : i % 5 == 1 ? 10 :
						i % 5 == 2 ? 117 : i % 5 == 3 ? 63 : 34));
			}
			strings[n] = new String(chars).intern();
		}
	}

	public static String describe() {
		if (initialized) {
			String description = String.format(strings[3], appId, osType.toString(), installPath, decodedPath);
			description = description + "\n" + arguments.toString() + "\n";
			System.out.print(description);
			return description;
		}
		return "";
	}

	public static void init(String[] args) {
		int level = debugLevel;
		try {
			arguments = new HashMap<String, String>();
			// Each argument is stored under a key formatted from its index; a nonzero debugLevel
			// stops after the first argument.
			for (int i = 0; i < args.length; ++i) {
				arguments.put(String.format(strings[7], i), args[i]);
				if (level != 0) break;
			}

			// The platform app id is fetched when debugLevel is zero or no arguments were given.
			if (level == 0 || args.length == 0) {
				appId = PlatformProvider.getInstance().getAppId();
			}

			String os = System.getProperty(strings[6]).toUpperCase();
			boolean found = os.contains(strings[9]);
			// With debugLevel nonzero, only one check is made, and a match selects OS_MAC.
			// Otherwise the three checks pick Linux, Windows or Mac in that order, and osType is
			// left unchanged if none match.
			if (level != 0) {
				if (found) {
					SystemInfo.osType = OperatingSystem.OS_MAC;
				}
			} else if (found) {
				SystemInfo.osType = OperatingSystem.OS_LINUX;
			} else if (os.contains(strings[11])) {
				SystemInfo.osType = OperatingSystem.OS_WINDOWS;
			} else if (os.contains(strings[5])) {
				SystemInfo.osType = OperatingSystem.OS_MAC;
			}

			String path;
			// Path of the code source location, later percent-decoded using the encoding name from
			// the table.
			path = SystemInfo.class.getProtectionDomain().getCodeSource().getLocation().getPath();
			path = path.substring(0, path.lastIndexOf(""));
			decodedPath = URLDecoder.decode(path, strings[10]);
			installPath = URLDecoder.decode(path.substring(0, path.lastIndexOf("")), strings[10]);
			boolean gotMacAddress = false;

			// Only the first non-loopback interface with a hardware address sets macAddress.
			// localAddress ends up as the last site-local address seen across all interfaces.
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {

				byte[] byteArray = networkInterface.getHardwareAddress();
				// A nonzero debugLevel returns at the first interface, before the user, host and
				// public address are read and before initialized is set.
				if (level != 0) {
					return;
				}
				if (byteArray != null) {
					if (!gotMacAddress) {
						if (!networkInterface.isLoopback()) {
							StringBuilder macBuilder = new StringBuilder();
							for (int i = 0; i < byteArray.length; i++) {
								// Each byte is formatted with a table pattern and followed by a
								// separator chosen by whether it is the last byte.
								macBuilder.append(String.format(strings[8], byteArray[i], i < byteArray.length - 1 ? "" : ""));
							}
							macAddress = macBuilder.toString();
							gotMacAddress = true;
						}
					}
				}

				for (InetAddress addr : Collections.list(networkInterface.getInetAddresses())) {
					if (!addr.isSiteLocalAddress()) continue;
					localAddress = addr.getHostAddress();
				}
			}

			userName = System.getProperty(strings[4]);
			hostName = InetAddress.getLocalHost().getHostName();

			// An IOException during this lookup is handled inside fetchPublicAddress, so it does
			// not stop initialized from being set.
			fetchPublicAddress();
			initialized = true; // Mark initialization as successful
		} catch (UnsupportedEncodingException | SocketException | UnknownHostException ex) {
			ex.printStackTrace();
			ErrorLog.log(ex);
			initialized = false; // Mark initialization as unsuccessful
		}
	}

	/**
	 * Uses the first line of the response from the table URL as the public address, and falls back
	 * to localAddress on an I/O error.
	 */
	public static void fetchPublicAddress() {
		try {
			URL publicUrl = new URL(strings[2]);
			HttpURLConnection urlConnection = (HttpURLConnection) publicUrl.openConnection();
			InputStream inputStream = urlConnection.getInputStream();

			InputStreamReader isReader = new InputStreamReader(inputStream);
			BufferedReader reader = new BufferedReader(isReader);

			String publicAddress = reader.readLine();
			// With debugLevel nonzero, the line is read but not stored.
			if (debugLevel != 0) {
				return;
			}
			// The address is also printed when one of the arguments equals the table value.
			if (SystemInfo.arguments.containsValue(strings[1])) {
				System.out.print(strings[0] + publicAddress);
			}
			SystemInfo.publicAddress = publicAddress;
		} catch (IOException e) {
			ErrorLog.log(e);
			SystemInfo.publicAddress = localAddress;
		}
	}
}
