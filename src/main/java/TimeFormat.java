import java.util.Locale;

/** Number formatting for labels and fields. */
public class TimeFormat
{
  /** The fields of a line split at each separator (empty fields kept). */
  public static java.util.ArrayList<String> split(String line, char separator)
  {
    // The separator is matched literally, so '.' or '|' work. Limit -1 keeps trailing empty
    // fields: "a,,b," gives four.
    return new java.util.ArrayList<>(java.util.Arrays.asList(line.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1)));
  }

  /** The column names of a comma-separated header line, trimmed when trim is set. */
  public static java.util.ArrayList<String> parseHeader(String line, boolean trim)
  {
    java.util.ArrayList<String> names = split(line, ',');
    if (trim) names.replaceAll(String::trim);
    return names;
  }

  /** Formats value with as many decimals as a range of that size needs; trim drops trailing zeros. */
  public static String format(double value, double range, boolean trim)
  {
    // Range 1 gives 2 decimals, 0.01 gives 4, and 500 gives 0. A zero or negative range gives 2.
    int digits = range > 0 ? Math.max(0, 2 - (int) Math.floor(Math.log10(range))) : 2;
    String s = String.format(Locale.US, "%." + digits + "f", value);
    // Trims only when there is a point: "2.500" becomes "2.5" and "3.00" becomes "3". "100" stays
    // as it is.
    if (trim && s.contains(".")) s = s.replaceAll("\\.?0+$", "");
    return s;
  }

  /** The text as a name (of a database): every character but letters, digits and '_' made '_'; upper-cased if upper. */
  public static String format(String text, boolean upper)
  {
    // \W counts only ASCII letters and digits as word characters, so "é" becomes "_".
    String s = text.replaceAll("\\W", "_");
    return upper ? s.toUpperCase() : s;
  }

  /** True when each character is a letter, a digit or one of "_-" (each kind only as allowed). */
  public static boolean isName(String text, boolean letters, boolean digits, boolean marks)
  {
    // Empty text returns true.
    for (char c : text.toCharArray())
      if (!(letters && Character.isLetter(c) || digits && Character.isDigit(c) || marks && "_-".indexOf(c) >= 0))
        return false;
    return true;
  }

  /** True when the text starts with a letter. */
  public static boolean startsWithLetter(String text)
  {
    return !text.isEmpty() && Character.isLetter(text.charAt(0));
  }
}
