/*
 * The English texts for the INI action's labels, descriptions and error messages, keyed by name.
 * `ResourceBundle.getBundle("libRes")` in `OiActionIniRes` loads this class. Its `getString`
 * wrapper then reads entries by key.
 */
import java.util.ListResourceBundle;

public class libRes extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * The %1% in each exception text is paired with the file name by `setIniFile`. No key here ends
   * in _runtime, so `_desc` lookups return these texts as written.
   */
  static final Object[][] contents =
  {
    { "setIniFile_desc",                "Set a variable to a specified value"},
    { "IniFileName_name",               "Ini File" },
	{ "IniFileName_desc",               "Full path of file to be edited or created" },
	{ "SectionName_name",               "Section" },  
    { "SectionName_desc",               "Section header where variable can be found" },	
    { "VariableName_name",              "Variable" },
    { "VariableName_desc",              "Variable to be added or modified" },	
    { "Value_name",                     "Value" },
    { "Value_desc",                     "Value that variable will be set to" },
    { "IOException_desc",               "Error while reading from file %1%" },
    { "FileNotFoundException_desc",     "File %1% is not found or cannot be created" },
    { "NullPointerException_desc",      "Null pointer exception %1%" }
  };
  
}
