/*
 * Writes the values of one configured column from each SampleSet passed to exportSection into a
 * text file, one value per line, and offers the last such set as its only level to BaseTab
 * callers. The column name comes from a stored preference, and the file name joins a shared
 * settings value with that preference. While that settings value stays the same across calls,
 * output keeps going to the same open writer; a new value closes it and recreates the file. All
 * texts and keys come from the strings table built once in the static initializer.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.swing.JComponent;

public class TextExporter extends BaseTab {
    protected SampleSet source = null;
    protected String lastKey = ""; // keeps track of the last key found
    protected String fileName = "";
    /**
     * Left open between exports so that sections with the same key go into one file; only
     * exportSection replaces or closes it.
     */
    protected PrintWriter writer;
    public static int exportState;

    public TextExporter()
    {
        try {
            enabled = true;
            closable = false;
            title = strings[2];
            description = strings[0];
            shortTitle = strings[1];
        }
        catch( Exception ex ) {
            ErrorLog.log( ex );
        }
    }

    @Override
    public String getTitle()
    {
        return strings[4];
    }

    /**
     * Stores the column name that exportSection reads back under the same preference key.
     */
    public void saveSetting( String newValue )
    {
        try {
            PreferenceStore.put( strings[3], newValue );
        }
        catch( Exception ex ) {
            ErrorLog.log( ex );
        }
    }

    @Override
    public void reset()
    {
        // we don't react on that type of events
    }

    @Override
    public boolean hasChanges()
    {
        return false;
    }

    @Override
    public JComponent createView() throws Exception
    {
        return null; // not needed
    }

    /**
     * Does nothing when the schema lacks the stored column or the settings lack the key entry; any
     * failure is logged and recorded in succeeded and errorMessage rather than thrown.
     */
    protected void exportSection( SampleSet s ) throws Exception
    {
        try {
            this.source = s;
            String keyString = PreferenceStore.get( strings[3], "" );
            if( this.source.getSchema().contains( strings[5], keyString ) && ConfigCache.settings.containsKey( strings[6] )) {
                String key = (String)ConfigCache.settings.get( strings[6] );
                // The check ignores case, so a settings value of "A" followed by "a" keeps the
                // same file, while "B" closes it and starts a new one.
                if( !key.equalsIgnoreCase( this.lastKey )) {
                    if( this.writer != null ) {
                        this.writer.close();
                    }

                    this.lastKey = key;
                    this.fileName = key + "" + keyString;
                    // remove an existing file of that name first
                    if( FileUtils.exists( this.fileName )) {
                        FileUtils.delete( this.fileName );
                    }

                    FileWriter fileWriter = new FileWriter( this.fileName );
                    this.writer = new PrintWriter( new BufferedWriter( fileWriter ));
                }

                // Now assume that we have a usable writer
                int keyCol = this.source.getSchema().indexOf( strings[5], keyString );
                ColumnType type = this.source.getSchema().typeOf( strings[5], keyString );

                for( int i = 0; i < this.source.size(); i++ ) {
                    Record r = this.source.get( i );

                    // Int and Short columns print as integers; every other type is read as double,
                    // so a stored 3 prints as 3.0.
                    if(( type == ColumnType.Int ) || ( type == ColumnType.Short )) {
                        int intValue =  r.getValues().getInt( keyCol );
                        this.writer.println( intValue );
                    } else {
                        // other column types are written as doubles
                        double doubleValue = r.getValues().getDouble( keyCol );
                        this.writer.println( doubleValue );
                    }
                }
                // Flushing after each section puts the rows into the file even though the writer
                // stays open.
                this.writer.flush();
            }
        }
        catch( Exception ex ) {
            ErrorLog.log( ex );
            this.succeeded = false;
            this.errorMessage = ex.getMessage();
        }
    }

    public int getLevelCount()
    {
        return 1;
    }

    /**
     * Returns true only for level 0, and only once exportSection has set a source.
     */
    public boolean isActive( int levelIndex ) throws Exception
    {
        if( levelIndex == 0 ) {
            return( this.source != null );
        } else {
            return false;
        }
    }

    public String getHeader( int levelIndex ) throws Exception
    {
        if( levelIndex == 0 ) {
            return strings[8];
        } else {
            return strings[7];
        }
    }

    @Override
    public SampleSet getModel( int index ) throws Exception
    {
        if( index == 0 ) {
            return this.source;
        } else {
            return null;
        }
    }

    private static final String[] strings;

    static {
        // The loop runs through stages -1, 0, …, 7 and stores decode(part) at indices 0 through 8
        // in turn, so every slot is filled before strings is assigned.
        String[] parts = new String[9];
        int partIndex = 0;
        String part = "";
        for( int stage = -1;; ) {
            parts[partIndex] = decode( part );
            switch( stage ) {
                case   0: partIndex = 2;  part = "";  stage = 1;   continue;
                case   1: partIndex = 3;  part = "";  stage = 2;   continue;
                case   2: partIndex = 4;  part = "";  stage = 3;   continue;
                case   3: partIndex = 5;  part = "";  stage = 4;   continue;
                case   4: partIndex = 6;  part = "";  stage = 5;   continue;
                case   5: partIndex = 7;  part = "";  stage = 6;   continue;
                case   6: partIndex = 8;  part = "";  stage = 7;   continue;
                case   7: break;
                default: partIndex = 1;  part = "";  stage = 0;   continue;
            }
            break;
        }
        strings = parts;
    }

    /**
     * XORs each char with a key that cycles through five values by position, then interns the
     * result.
     */
    private static String decode( String s )
    {
        char[] buf = s.toCharArray();
        for( int i = 0, n = buf.length; i < n; i++ )
        {
            int key;
            switch( i % 5 )
            {
                case 0: key = 0x1F; break;
                case 1: key = 0x49; break;
                case 2: key = 0x7D; break;
                case 3: key = 0x49; break;
                default: key = 0x26; break;
            }
            buf[i] ^= key;
        }
        return new String( buf ).intern();
    }
}
