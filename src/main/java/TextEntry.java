/*
 * Pairs a public name and value with an initially empty list of item strings.
 */
import java.util.ArrayList;

public class TextEntry
{
  public TextEntry(String setName, String setValue)
  {
    name  = setName;
  	value = setValue;
  }
     
  public String name  = "";
	public String value = "";
  public ArrayList<String> items = new ArrayList<String>();
  
}
