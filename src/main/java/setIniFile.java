/*
 * Sets or removes one key=value entry in a named section of an INI-style text file, as an
 * installer action that takes its parameters as a Vector of named input elements. `installAction`
 * and `deinstallAction` each read the whole file line by line into a `StringBuffer`, replacing,
 * adding or dropping lines as they pass a matching section, and then overwrite the file with the
 * buffer. Both use the instance fields below as working state. Each turns a
 * `FileNotFoundException`, `IOException` or `NullPointerException` into the action's exception
 * type, with a message from the resource bundle.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilCommitException;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilUndoException;
import oracle.sysman.oii.oiix.OiixInstantiateString;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class setIniFile implements OiilAction
{
    /**
     * Working state that `installAction` and `deinstallAction` both reassign, so calls on one
     * instance share it and should not run at the same time.
     */
    private BufferedReader   iniFile;
    private StringBuffer     buf;
    /**
     * Cleared after each matching section is handled, so a later section with the same header
     * starts from false.
     */
    private boolean          variableFound = false;
    /**
     * Set only by `installAction`; if it is still false after the read loop, a new section holding
     * the entry is appended at the end.
     */
    private boolean          sectionFound = false;
    private String          fileName;
    private String          sectionName;
    private String          variable;
    private String          value;
    private String          substr;
    private String          line;
    private int               index;

	public String getDescription(Vector inputs)
	{
	    // A null file name becomes the text null here rather than failing.
	    return "Set a variable value in INI file " + retItem(inputs, "IniFileName");
	}
	
	public void installAction(Vector inputs, Vector outLogObjects) throws OiilActionException
	{
        fileName = (String)retItem(inputs, "IniFileName");
        sectionName = (String)retItem(inputs, "SectionName");
        variable = (String)retItem(inputs, "VariableName");
        value = (String)retItem(inputs, "Value");
  
	    try
	    {
            File  file = new File(fileName);
            
            // Opening a missing file in rw mode creates it empty, so the read loop sees zero lines
            // and only the appended section gets written.
            if(!file.exists())
            {
                RandomAccessFile newFile = new RandomAccessFile(fileName, "rw");
                newFile.close();
            }
            
            iniFile = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
            buf = new StringBuffer();
            while((line = iniFile.readLine()) != null)
            {
                if(line.equals(""))
                {
                    buf.append(line);
                    continue;
                }
                //If we found the section the user specified.                
                if(line.equalsIgnoreCase("[" + sectionName + "]"))
                {
                    // The header must match the whole line, ignoring case but not spaces, so
                    // [Main] matches [main], but " [main]" does not.
                    sectionFound = true;
                    buf.append(line + '\n');
                    line = iniFile.readLine();
                    // Reads the section body up to the next line starting with '[' or end of file;
                    // the line that stops the loop stays in line for the outer loop to copy.
                    while(line != null && !line.startsWith("["))
                    {
                        index = line.indexOf('=');
                        // lines without '=' are compared as a whole
                        substr = index >= 0 ? line.substring(0,index) : line;
                        substr = substr.trim();
                        // Keys compare trimmed and ignoring case, so "  Path = x" matches variable
                        // path.
                        if(variable.equalsIgnoreCase(substr))                        
                        {
                            // The old line is replaced using the caller's spelling of the
                            // variable; the break leaves the rest of the section to the outer
                            // loop, which copies it unchanged.
                            buf.append(variable + "=" + value + '\n');
                            variableFound = true;
                            break;
                        }
                        buf.append(line + '\n');
                        line = iniFile.readLine();
                    }
                    if(!variableFound)
                    {
                        // With no matching key, the entry goes at the end of the section body,
                        // just before the next header or end of file.
                        buf.append(variable + "=" + value + '\n');
                    }
                }
                                
                // Here line still holds the replaced entry, which must not be copied as well, so
                // the loop goes straight to the next read.
                if(variableFound)
                {   
                    variableFound = false;
                    continue;
                }                
                
                // The section ran to end of file; appending here would add the text null.
                if(line == null)
                  break;                
                buf.append(line + '\n');
            }        

            // Example: a file with [a] and x=1, given section b, variable y and value 2, is
            // rewritten as [a], x=1, [b], y=2.
            if(!sectionFound)
            {
                buf.append("[" + sectionName + "]" + '\n');
                buf.append(variable + "=" + value + '\n');
            }
            iniFile.close();
            // `FileOutputStream` truncates the file, so the buffer fully replaces the old text;
            // the reader was closed first.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName)));
            writer.write(buf.toString());            
            writer.close();
	    }//end try
	    catch(FileNotFoundException fnfe)
        {
            // This handler must stay ahead of the `IOException` one, since `FileNotFoundException`
            // is its subclass and Java rejects a subclass catch after its superclass. The message
            // pairs %1% with the file name for `OiixInstantiateString.processString`, at severity
            // 2.
            int severity = 2;
	        String[] variables= new String[1];
            String[] values = new String[1];

            variables[0] = "%1%";
            values[0] = new String(fileName);
            
            String exName = "FileNotFoundException";
            String errString = OiActionIniRes.getString(exName+"_desc");
            String exString = OiixInstantiateString.processString(errString, variables, values);
            throw new OiilActionException(exName, exString, severity);
	    }
	    catch(IOException ioe)
        {
            int severity = 2;
	        String[] variables= new String[1];
            String[] values = new String[1];

            variables[0] = "%1%";
            values[0] = new String(fileName);     
            
            String exName = "IOException";
            String errString = OiActionIniRes.getString(exName+"_desc");
            String exString = OiixInstantiateString.processString(errString, variables, values);
            throw new OiilActionException(exName, exString, severity);
	    }
	    catch(NullPointerException npe)
        {
            // If the _desc key were absent, `OiActionIniRes.getString` would return the key text
            // itself as the message.
            int severity = 2;
	        String[] variables= new String[1];
            String[] values = new String[1];

            variables[0] = "%1%";
            values[0] = new String(fileName);
                             
            String exName = "NullPointerException";
            String errString = OiActionIniRes.getString(exName+"_desc");
            String exString = OiixInstantiateString.processString(errString, variables, values);
            throw new OiilActionException(exName, exString, severity);
	    }
	}
 
    /**
     * Removes each line in the named section whose key matches the variable, and the header as
     * well when nothing else was in the section. The file must already exist, or the
     * `FileNotFoundException` handler reports it.
     */
    public void deinstallAction(Vector inputs, Vector inLogObjects) throws OiilDeinstallException
	{
        fileName = (String)retItem(inputs, "IniFileName");
        sectionName = (String)retItem(inputs, "SectionName");
        variable = (String)retItem(inputs, "VariableName");
        value = (String)retItem(inputs, "Value");
        
        // Records whether a matching section kept any line. A blank line counts, so a section of
        // [s], k=1 and a blank line keeps [s] and the blank line when k is removed.
        boolean otherVariable = false;
        int  sectionIndex = 0;
        variableFound = false;
	    try
	    {
            File  file = new File(fileName);
            iniFile = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
            buf = new StringBuffer();
            
            while((line = iniFile.readLine()) != null)
            {
                if(line.equals(""))
                {
                    buf.append(line);
                    continue;
                }
                //If we found the section the user specified.
                if(line.equalsIgnoreCase("[" + sectionName + "]"))
                {
                    // The length before the header is appended, so truncating to it later cuts the
                    // whole section off.
                    sectionIndex = buf.length();
                    // The header and kept lines wait here, since whether the header survives is
                    // known only after the whole section is read.
                    StringBuffer tempBuf = new StringBuffer();                    
                    tempBuf.append(line + '\n');
                    line = iniFile.readLine();
                    while(line != null && !line.startsWith("["))
                    {
                        index = line.indexOf('=');
                        // lines without '=' are compared as a whole
                        substr = index >= 0 ? line.substring(0,index) : line;
                        substr = substr.trim();
                        // No break, unlike `installAction`, so every matching line in the section
                        // is dropped.
                        if(variable.equalsIgnoreCase(substr))                        
                        {                            
                            variableFound = true;                            
                        }
                        else
                        {
                            otherVariable = true;
                            tempBuf.append(line + '\n');
                        }                         
                        line = iniFile.readLine();
                    }//end while                    
                    if(variableFound && !otherVariable)
                    {
                        // Example: a section holding only [s] and k=1, with variable k, leaves
                        // neither line in the output.
                        buf.setLength(sectionIndex);    //if removing entire section
                    }
                    else                    
                        buf.append(tempBuf.toString());                    
                }
                                
                if(variableFound)                
                    variableFound = false;

                if(line == null)                
                  break;

                // line is the next header, not yet copied, since the inner loop stopped on it.
                buf.append(line + '\n');
            }//end outer while        

            iniFile.close();
            // Zero length means nothing was kept, for example a file holding only the removed
            // section, so the file is deleted rather than written empty.
            if(buf.length() != 0)
            {            
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName)));                
                writer.write(buf.toString());
                writer.close();
            }
	        else            //if file is completely empty
	        {
	            file.delete();	            
	        }
	    }    //end outer try
	    catch(FileNotFoundException fnfe)
        {
            int severity = 2;

	        String[] variables= new String[1];
            String[] values = new String[1];

            variables[0] = "%1%";
            values[0] = new String(fileName);

            String exName = "FileNotFoundException";
            String errString = OiActionIniRes.getString(exName+"_desc");
            String exString = OiixInstantiateString.processString(errString, variables, values);
            throw new OiilDeinstallException(exName, exString, severity);
	    }
	    catch(IOException ioe)
        {
            int severity = 2;
	        String[] variables= new String[1];
            String[] values = new String[1];

            variables[0] = "%1%";
            values[0] = new String(fileName);    	        
            
            String exName = "IOException";
            String errString = OiActionIniRes.getString(exName+"_desc");
            String exString = OiixInstantiateString.processString(errString, variables, values);
            throw new OiilDeinstallException(exName, exString, severity);
	    }
	    catch(NullPointerException npe)
        {
            int severity = 2;
	        String[] variables= new String[1];
            String[] values = new String[1];
            
            variables[0] = "%1%";
            values[0] = new String(fileName);    	        
            
            String exName = "NullPointerException";
            String errString = OiActionIniRes.getString(exName+"_desc");
            String exString = OiixInstantiateString.processString(errString, variables, values);
            throw new OiilDeinstallException(exName, exString, severity);
	    }
	}

	/**
	 * These save, undo and commit hooks have empty bodies, so calling them leaves the file
	 * untouched.
	 */
	public void saveAndInstallAction(Vector inputs, Vector outLogObjects, Vector outBackupObjects) throws OiilActionException
	{
	}

	public void saveAndDeinstallAction(Vector inputs, Vector inLogObjects, Vector outLogObjects, Vector outBackupObjects) throws OiilDeinstallException
	{
	}

	public void undoInstallAction(Vector inputs, Vector inLogObjects, Vector inBackupObjects) throws OiilUndoException
	{
	}

	public void undoDeinstallAction(Vector inputs, Vector inLogObjects, Vector inBackupObjects, Vector outLogObjects) throws OiilUndoException
	{
	}

	public void commitInstallAction(Vector inputs, Vector inLogObjects, Vector inBackupObjects, Vector outLogObjects) throws OiilCommitException
	{
	}

	public void commitDeinstallAction(Vector inputs, Vector inLogObjects, Vector inBackupObjects) throws OiilCommitException
	{
	}
	
	/**
	 * Takes file, section, variable and value from the command line and runs `deinstallAction`;
	 * fewer than four arguments throw `ArrayIndexOutOfBoundsException`, and action errors print to
	 * standard error.
	 */
	public static void main(String[] argv)
	{
	    setIniFile obj = new setIniFile();
	    Vector inputs = new Vector();
	    Vector outlog = new Vector();
	    
	    String FileName = argv[0];
	    String SectionName = argv[1];
	    String VariableName = argv[2];
	    String Value = argv[3];
	    inputs.addElement(new OiilActionInputElement("IniFileName", FileName));
        inputs.addElement(new OiilActionInputElement("SectionName", SectionName));
        inputs.addElement(new OiilActionInputElement("VariableName", VariableName));
        inputs.addElement(new OiilActionInputElement("Value", Value));
        
        try
        {
            obj.deinstallAction(inputs, outlog);
	    }
	    catch(OiilDeinstallException e)
	    {
            System.err.println(e.getMessage());
	    }
	}

    /**
     * Returns the object of the input element whose position `OiixVectorOps.vectIndexOf` finds for
     * the name, or null when that position is -1; callers cast the result to `String`.
     */
    private Object retItem(Vector inputs, String param)
	{
	    int pos = OiixVectorOps.vectIndexOf(inputs, param);
        if(pos == -1) return null;
        OiilActionInputElement aie = (OiilActionInputElement)inputs.elementAt(pos);
	    return aie.getObject();
	}
	
}
