// Stand-in for Oracle Universal Installer running the setIniFile custom action:
// java -cp target/classes RunAction install|deinstall FILE SECTION VARIABLE VALUE
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilDeinstallException;

public class RunAction
{
    public static void main(String[] argv)
    {
        OiilAction action = new setIniFile();
        Vector inputs = new Vector();
        inputs.addElement(new OiilActionInputElement("IniFileName", argv[1]));
        inputs.addElement(new OiilActionInputElement("SectionName", argv[2]));
        inputs.addElement(new OiilActionInputElement("VariableName", argv[3]));
        inputs.addElement(new OiilActionInputElement("Value", argv[4]));

        System.out.println(action.getDescription(inputs));
        try
        {
            if (argv[0].equals("install"))
            {
                action.installAction(inputs, new Vector());
            }
            else if (argv[0].equals("deinstall"))
            {
                action.deinstallAction(inputs, new Vector());
            }
            else
            {
                System.err.println("usage: RunAction install|deinstall FILE SECTION VARIABLE VALUE");
                System.exit(2);
            }
        }
        catch (OiilActionException e)
        {
            System.err.println(e.getMessage());
            System.exit(1);
        }
        catch (OiilDeinstallException e)
        {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
