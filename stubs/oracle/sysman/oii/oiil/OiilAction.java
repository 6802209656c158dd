// Stand-in for Oracle Universal Installer's OiilAction: the calls the installer makes on a custom action.
package oracle.sysman.oii.oiil;

import java.util.Vector;

public interface OiilAction
{
    public String getDescription(Vector inputs);

    public void installAction(Vector inputs, Vector outLogObjects) throws OiilActionException;

    public void deinstallAction(Vector inputs, Vector inLogObjects) throws OiilDeinstallException;
}
