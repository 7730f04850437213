/*
 * Appends one StringTriple per addEntry call to a public list; note the argument order is header,
 * footer, body, and failures are logged, not thrown.
 */
import java.util.ArrayList;

public class EntryStore {
  public ArrayList<StringTriple> entries=new ArrayList<StringTriple>();

  public void addEntry(String header, String footer,String body)
   { 
    try
    {StringTriple triple=new StringTriple();
     triple.header=header;
     triple.body=body;
     triple.footer=footer;
     entries.add(triple);
    }
    catch(Exception e) { ErrorLog.log(e);}
    }
}
