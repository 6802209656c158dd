// Stand-in for Oracle Universal Installer's OiilDeinstallException: a deinstall action that failed.
package oracle.sysman.oii.oiil;

public class OiilDeinstallException extends Exception
{
    public OiilDeinstallException(String name, String message, int severity)
    {
        super(message);
    }
}
