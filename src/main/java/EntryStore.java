import java.util.ArrayList;

public class EntryStore {
  public ArrayList<StringTriple> entries=new ArrayList<StringTriple>();

  public void addEntry(String header, String footer,String body)
   { 
    try
    {StringTriple contentPair=new StringTriple();
     contentPair.header=header;
     contentPair.body=body;
     contentPair.footer=footer;
     entries.add(contentPair);
    }
    catch(Exception e) { ErrorLog.log(e);}
    }
}
