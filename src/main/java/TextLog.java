/*
 * An in-memory list of text lines backed by a file. The constructor reads any existing file at the
 * path, the add methods append plain, dated or elapsed-time lines, and save overwrites the file
 * with the whole list. Elapsed times count from construction or from the latest resetTimer call.
 * The section variants first append the constant strings[1] and then the stamped line. loadInto
 * replaces a Swing list model's contents with the current lines.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.DefaultListModel;

public class TextLog
{
	// Lines are loaded from the file at path (if it exists) and written back by save()
	
	protected String path;
	protected ArrayList<String> lines = new ArrayList<String>();
	protected long startTime;
	
	public void resetTimer(){ startTime = System.currentTimeMillis(); }
	
	public TextLog(String path)
	{
		startTime = System.currentTimeMillis();
		try
		{
			this.path = path;
			// With no file at the path, the log starts empty but keeps the path, so a later save
			// creates the file.
			if( !FileUtils.exists(path) ) return;
			BufferedReader rdr = new BufferedReader(new FileReader(this.path));
			try
			{
				String line = rdr.readLine();
				while( line!=null )
				{
					lines.add(line);
					line = rdr.readLine();
				}
			}
			finally
			{
				// Closing in finally releases the reader even if a read fails, and lines read
				// before the failure stay in the list.
				rdr.close();
			}
		}
		catch( Exception e )
		{
			ErrorLog.log(e);
		}
	}
	
	public void loadInto( DefaultListModel<String> lm )
	{
		try
		{
			// Clearing first makes the model mirror the lines exactly instead of keeping its old
			// entries.
			lm.clear();
			for( String s : lines )
				lm.addElement(s);
		}
		catch( Exception e )
		{
			ErrorLog.log(e);
		}
	}


	public String getPath() { return path; }
	
	public void addLine( String text )
	{
		try
		{
			lines.add(text);
		}
		catch( Exception e ) { ErrorLog.log(e); }
	}
	public void addDatedLine( String line )
	{
		try
		{
			String s = new Date().toString();
			lines.add(s + strings[2] + line);
		}
		catch( Exception e ) { ErrorLog.log(e); }
	}
	public void addElapsedLine( String line )
	{
		try
		{
			// Milliseconds are divided by 1000 with truncation, so 61999 ms becomes 61 seconds.
			int elapsedSeconds = (int) ((System.currentTimeMillis() - startTime)/1000L);
			String s = FileUtils.formatDuration(elapsedSeconds);
			lines.add(s + strings[0] + line);
		}
		catch( Exception e ) { ErrorLog.log(e); }
	}
	public void addElapsedSection( String line )
	{
		try
		{
			int elapsedSeconds = (int) ((System.currentTimeMillis() - startTime)/1000L);
			String s = FileUtils.formatDuration(elapsedSeconds) + strings[0] + line;
			lines.add(strings[1]);
			lines.add(s);
		}
		catch( Exception e ) { ErrorLog.log(e); }
	}
	public void addDatedSection( String line )
	{
		try
		{
			String s = new Date().toString() + strings[2] + line;
			lines.add(strings[1]);
			lines.add(s);
		}
		catch( Exception e ) { ErrorLog.log(e); }
	}

	
	public void save()
	{
		try
		{
			// FileWriter truncates the file, so each save rewrites every line, including those
			// loaded at construction.
			BufferedWriter w = new BufferedWriter(new FileWriter(path));
			for( String line : lines )
			{
				w.write(line);
				w.newLine();
			}
			w.close();
		}
		catch( Exception e ) { ErrorLog.log(e); }
	}

	private static final String[] strings;
	/**
	 * Decoded once at class load: strings[0] follows elapsed times, strings[1] is the line added
	 * before each section, and strings[2] follows dates.
	 */
	static
	{
		String[] s = new String[3];
		s[0] = decode("");
		s[1] = decode("");
		s[2] = decode("");
		strings = s;
	}

	// XOR-decodes an embedded string
	private static String decode( String value )
	{
		char[] chars = value.toCharArray();
		// A character's position modulo 5 picks one of five keys, and the decoded result is
		// interned.
		for( int i = 0; i<chars.length; i++ )
		{
			int key;
			switch( i%5 )
			{
			case 0: key=112; break;
			case 1: key=110; break;
			case 2: key=54; break;
			case 3: key=50; break;
			default: key=37; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
