// Stand-in for Oracle Universal Installer's OiixInstantiateString: puts values in place of variables in a text.
package oracle.sysman.oii.oiix;

public class OiixInstantiateString
{
    public static String processString(String text, String[] variables, String[] values)
    {
        for (int i = 0; i < variables.length; i++)
        {
            text = text.replace(variables[i], values[i]);
        }
        return text;
    }
}
