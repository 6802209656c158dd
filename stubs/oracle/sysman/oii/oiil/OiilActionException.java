// Stand-in for Oracle Universal Installer's OiilActionException: an install action that failed.
package oracle.sysman.oii.oiil;

public class OiilActionException extends Exception
{
    public OiilActionException(String name, String message, int severity)
    {
        super(message);
    }
}
