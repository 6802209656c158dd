// Stand-in for Oracle Universal Installer's OiilCommitException: a commit of an action that failed.
package oracle.sysman.oii.oiil;

public class OiilCommitException extends Exception
{
}
