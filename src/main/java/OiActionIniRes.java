import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up messages in the libRes bundle, preferring a key's _runtime variant when the key ends in
 * _desc.
 */
public class OiActionIniRes 
{
	// Load resource bundle
	static ResourceBundle rb = ResourceBundle.getBundle("libRes");

    // Wrapper method to provide runtime substitution of strings

	public static String getString(String key)
	{
        String strNLS;
        	try
    		{
        		// Find out if a runtime substitution exist
    			// if description key is ended in "_desc" and a _runtime key exists,
    			// substitute the _runtime string instead.
				if (key.endsWith("_desc"))
            	{
               		// try to get _runtime key, if it exists, will not throw exception
                	try 
					{
						strNLS = rb.getString(key+"_runtime");
					}
					catch (MissingResourceException mre)
	    			{
						strNLS = rb.getString(key);
					}
				}
				else 
				{
					strNLS = rb.getString(key);
				}
		}
		catch (MissingResourceException mre)
		{
			// A missing key returns the key itself rather than throwing, so callers still get text
			// to show.
			strNLS = key;
		}
        return strNLS;
	}
}
