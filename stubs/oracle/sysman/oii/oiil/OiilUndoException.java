// Stand-in for Oracle Universal Installer's OiilUndoException: an undo of an action that failed.
package oracle.sysman.oii.oiil;

public class OiilUndoException extends Exception
{
}
