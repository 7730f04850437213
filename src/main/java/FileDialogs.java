/*
 * Wraps Swing JFileChooser dialogs for picking files or folders, returning an absolute path, or
 * null on cancel or error. Most choosers start in a directory remembered in the user-root
 * Preferences and, once approved, store the chooser's current directory back there.
 * restoreLastDirectory and saveLastDirectory are the only code here that reads or writes that
 * entry. showSaveDialog and both chooseFileIn overloads start at a folder given by the caller, and
 * only chooseFileIn also saves the folder afterwards. Exceptions go to ErrorLog and become null,
 * or an empty string in restoreLastDirectory.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileDialogs
{
  /**
   * Preferences key under which the last directory is stored, decoded once when the class loads
   * and shared by the restore and save methods.
   */
  static final private String lastDirectoryKey = decode("");
  
  // ===========================================================================
  // XOR-decodes an encoded string constant
  static private String decode(String encoded)
  {
    // Each character is XORed with a key that repeats every five positions; because XOR is its own
    // inverse, running the same routine on the result gives back the input.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // The position mod 5 selects the key, so index 7 takes the case 2 value.
      switch (i % 5)
      {
        case 0:
        key = 14;
        break;
        
        case 1:
        key = 43;
        break;
        
        case 2:
        key = 40;
        break;
        
        case 3:
        key = 121;
        break;
        
        default:
        key = 62;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning returns the canonical shared instance of the decoded text.
    return new String(chars).intern();
  }
  
  // ===========================================================================
  static public String restoreLastDirectory(JFileChooser dst)
  {
    try
    {
      Preferences prefs = Preferences.userRoot();
      // Falls back to an empty string when nothing has been stored yet.
      String input = prefs.get(lastDirectoryKey, "");
      
      // With a null chooser the method only reads the stored path.
      if (dst == null)
      return input;

      // A remembered folder that no longer exists leaves the chooser at its default directory,
      // though its path is still returned.
      if (FileUtils.exists(input))
      dst.setCurrentDirectory(new File(input));
      
      return input;
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
    
    return "";
  }
  
  // ===========================================================================
  static public void saveLastDirectory(JFileChooser src) 
  {
    try
    {
      // A null chooser is ignored, so nothing is stored.
      if (src == null)
      return;
      
  		// Stores the folder the chooser was browsing, not the selected file itself.
  		File folder = src.getCurrentDirectory();
  		String folderPath = folder.getAbsolutePath();
  		
  		// Only folders that FileUtils reports as existing are persisted.
  		if (FileUtils.exists(folderPath) == false)
  		return;
  		
      Preferences prefs = Preferences.userRoot();
      prefs.put(lastDirectoryKey, folderPath);
      // sync and then flush push the new value to the backing store before returning.
      prefs.sync();
      prefs.flush();
    }  
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }  
  }
  
  
  // ===========================================================================
  static public String showSaveDialog(String defaultPath, String title) 
  {
    try
    {
      JFileChooser chooser = new JFileChooser();
      // Starts in the caller's folder and never touches the remembered directory.
      chooser.setCurrentDirectory(new File(defaultPath));
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      chooser.setDialogTitle(title);

      int result = chooser.showSaveDialog(null);
      if (result != JFileChooser.APPROVE_OPTION)
      return null;
      
      File file = chooser.getSelectedFile();
      // Choosing a directory is treated like a cancel.
      if (file.isDirectory())
      return null;
      
      file = chooser.getSelectedFile();
            
      return file.getAbsolutePath();
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      return null;
    }  
  }

  // ===========================================================================
  static public String chooseSaveFile(String ext) 
  {
    try
    {
      JFileChooser chooser = new JFileChooser();
      // Opens in the remembered directory if it still exists.
      FileDialogs.restoreLastDirectory(chooser);
      
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      int result = chooser.showSaveDialog(null);
      
      if (result != JFileChooser.APPROVE_OPTION)
      return null;
      
      File file = chooser.getSelectedFile();
      if (file.isDirectory())
      return null;
      
      file = chooser.getSelectedFile();
      if (file == null)
      return null;
      
      // The directory is remembered only after a usable file has been chosen, so cancelling leaves
      // the stored value unchanged.
      FileDialogs.saveLastDirectory(chooser);
      file = chooser.getSelectedFile();
      
      // The chosen path and ext are handed to FileUtils.withExtension, and its result is what the
      // caller gets.
      return FileUtils.withExtension(file.getAbsolutePath(), ext);
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      return null;
    }  
  }

  
  // ===========================================================================
  static public ArrayList<String> chooseFiles(ArrayList<String> ext) 
  {
    try
    {
      JFileChooser chooser = new JFileChooser();
      FileDialogs.restoreLastDirectory(chooser);
       
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      // Multi-selection makes getSelectedFiles the source of the result.
      chooser.setMultiSelectionEnabled(true);
      
      if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
      return null;
      
      // The directory is saved before the selection checks, so it is stored even when null is
      // returned below.
      FileDialogs.saveLastDirectory(chooser);
      File[] selectedFiles = chooser.getSelectedFiles();
      if (selectedFiles == null)
      return null;
      
      if (selectedFiles.length < 1)
      return null;
      
      ArrayList<String> answer = new ArrayList<String>();
      for (File file : selectedFiles)
      {
        // Only entries that exist as regular files are kept, so the returned list can be empty
        // even though something was selected.
        if (file.isFile())
        answer.add(file.getAbsolutePath());
      }
      
      return answer;
    }  
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      return null;
    }  
  }
  
  
  // ===========================================================================
  static public String chooseFileWithTitle(String title, FileNameExtensionFilter ext) 
  {
    try
    {
      JFileChooser chooser = new JFileChooser();
      // A null title or filter keeps the chooser's defaults.
      if (title != null)
      chooser.setDialogTitle(title);

      if (ext != null)
      chooser.setFileFilter(ext);

      FileDialogs.restoreLastDirectory(chooser);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      
      if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
      return null;

      // Unlike the save choosers, the selection is not checked for being a directory before its
      // path is returned.
      FileDialogs.saveLastDirectory(chooser);
      File file = chooser.getSelectedFile();
      
      return file.getAbsolutePath();
    }  
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      return null;
    }  
  }
 
  
  // ===========================================================================
  static public String chooseFile() 
  {
    try
    {
      JFileChooser chooser = new JFileChooser();
      // Same flow as chooseFileWithTitle, but with no title or filter.
      FileDialogs.restoreLastDirectory(chooser);
       
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      
      if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
      return null;

      FileDialogs.saveLastDirectory(chooser);
      File file = chooser.getSelectedFile();
      
      return file.getAbsolutePath();
    }  
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      return null;
    }  
  }

  
  // ===========================================================================
  static public String chooseFileIn(String folderPath, FileNameExtensionFilter ext) 
  {
    try
    {
      JFileChooser chooser = new JFileChooser();

      // Starts in folderPath instead of the remembered directory, yet still saves the final
      // directory below.
      chooser.setCurrentDirectory(new File(folderPath));
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

      if (ext != null)
      chooser.setFileFilter(ext);

      if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
      return null;

      File file = chooser.getSelectedFile();
      if (file.isDirectory())
      return null;
      
      file = chooser.getSelectedFile();
      if (file == null)
      return null;
            
      FileDialogs.saveLastDirectory(chooser);
      file = chooser.getSelectedFile();

      return file.getAbsolutePath();
    }  
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      return null;
    }  
  }


  // ===========================================================================
  static public String chooseFileIn(String folderPath) 
  {
    try
    {
      JFileChooser chooser = new JFileChooser();

      // Same as the overload above without a file filter.
      chooser.setCurrentDirectory(new File(folderPath));
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

      if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
      return null;

      File file = chooser.getSelectedFile();
      if (file.isDirectory())
      return null;
      
      file = chooser.getSelectedFile();
      if (file == null)
      return null;
            
      FileDialogs.saveLastDirectory(chooser);
      file = chooser.getSelectedFile();

      return file.getAbsolutePath();
    }  
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      return null;
    }  
  }
  
  // ===========================================================================
  static public String chooseDirectory(String title) 
  {
    try
    {
      JFileChooser chooser = new JFileChooser();
      chooser.setDialogTitle(title);

      FileDialogs.restoreLastDirectory(chooser);
      // Only folders can be selected, and the chosen folder's own path is returned.
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      
      if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
      return null;
      
      FileDialogs.saveLastDirectory(chooser);
      File folder = chooser.getSelectedFile();
      
      return folder.getAbsolutePath();
    }  
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      return null;
    }  
  }
}
