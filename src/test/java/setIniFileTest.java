/*
 * Drives the setIniFile action the way the installer would: it builds the action's four named
 * inputs, writes an INI file into a JUnit temporary folder, calls installAction, deinstallAction
 * or main, and compares the file's whole text afterward. The expected strings fix the exact
 * output, with "\n" line ends and no spaces around '='. They also show that sections and variables
 * are matched without regard to case.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilDeinstallException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class setIniFileTest
{
    /**
     * Two sections, with Port in the middle of the first, so tests can check that an edit or
     * removal stays inside its own section and leaves the [Paths] lines in place.
     */
    private static final String INI = "[General]\nName=demo\nPort=80\n[Paths]\nHome=/opt\n";

    /**
     * The rule gives each test a fresh folder and deletes it afterward, so an app.ini written in
     * one test never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Keys each value by the input name the action looks up: IniFileName, SectionName,
     * VariableName and Value.
     */
    private static Vector inputs(File file, String section, String variable, String value)
    {
        Vector inputs = new Vector();
        inputs.addElement(new OiilActionInputElement("IniFileName", file.getPath()));
        inputs.addElement(new OiilActionInputElement("SectionName", section));
        inputs.addElement(new OiilActionInputElement("VariableName", variable));
        inputs.addElement(new OiilActionInputElement("Value", value));
        return inputs;
    }

    private File write(String name, String text) throws Exception
    {
        File file = new File(folder.getRoot(), name);
        // Writes the text as UTF-8 bytes with no added line ends, so read() returns it unchanged
        // for exact comparisons.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void installReplacesOrAddsVariableAndSection() throws Exception
    {
        File file = write("app.ini", INI);
        // "general" and "PORT" differ in case from the file, yet the Port line is expected to be
        // replaced in place, spelled as given.
        new setIniFile().installAction(inputs(file, "general", "PORT", "8080"), new Vector());
        assertEquals("[General]\nName=demo\nPORT=8080\n[Paths]\nHome=/opt\n", read(file));
        // Host is new to General, so it is expected as that section's last line, ahead of [Paths].
        new setIniFile().installAction(inputs(file, "General", "Host", "x"), new Vector());
        assertEquals("[General]\nName=demo\nPORT=8080\nHost=x\n[Paths]\nHome=/opt\n", read(file));
        // An unknown section is expected to be appended at the end of the file with its one
        // variable.
        new setIniFile().installAction(inputs(file, "Other", "A", "1"), new Vector());
        assertEquals("[General]\nName=demo\nPORT=8080\nHost=x\n[Paths]\nHome=/opt\n[Other]\nA=1\n", read(file));
        // "Port = 80" must still be matched, and the rewritten line drops the spaces.
        file = write("spaced.ini", "[General]\nPort = 80\n");
        new setIniFile().installAction(inputs(file, "General", "Port", "8080"), new Vector());
        assertEquals("[General]\nPort=8080\n", read(file));
    }

    @Test
    public void installCreatesMissingFile() throws Exception
    {
        File file = new File(folder.getRoot(), "new.ini");
        new setIniFile().installAction(inputs(file, "General", "Port", "8080"), new Vector());
        assertEquals("[General]\nPort=8080\n", read(file));
    }

    @Test
    public void deinstallRemovesVariableThenSectionThenFile() throws Exception
    {
        File file = write("app.ini", INI);
        // Removing one of two variables keeps the section header.
        new setIniFile().deinstallAction(inputs(file, "General", "Port", "80"), new Vector());
        assertEquals("[General]\nName=demo\n[Paths]\nHome=/opt\n", read(file));
        // Removing the only variable in Paths also removes its header.
        new setIniFile().deinstallAction(inputs(file, "Paths", "Home", "/opt"), new Vector());
        assertEquals("[General]\nName=demo\n", read(file));
        // Once the last variable goes, the file is expected to be deleted rather than left empty.
        new setIniFile().deinstallAction(inputs(file, "General", "Name", "demo"), new Vector());
        assertFalse(file.exists());
    }

    @Test
    public void missingFileOrFolderFailsNamingThePath() throws Exception
    {
        File missing = new File(folder.getRoot(), "missing.ini");
        try
        {
            new setIniFile().deinstallAction(inputs(missing, "General", "Port", "80"), new Vector());
            fail();
        }
        catch (OiilDeinstallException e)
        {
            assertEquals("File " + missing.getPath() + " is not found or cannot be created", e.getMessage());
        }
        File inMissingFolder = new File(folder.getRoot(), "nofolder/app.ini");
        try
        {
            // Install creates a missing file but not a missing folder, so this call must throw,
            // with the same wording as deinstall.
            new setIniFile().installAction(inputs(inMissingFolder, "General", "Port", "80"), new Vector());
            fail();
        }
        catch (OiilActionException e)
        {
            assertEquals("File " + inMissingFolder.getPath() + " is not found or cannot be created", e.getMessage());
        }
    }

    @Test
    public void mainRemovesVariable() throws Exception
    {
        File file = write("app.ini", INI);
        // main takes the same four values by position and, as asserted, removes the variable as
        // deinstallAction does.
        setIniFile.main(new String[] {file.getPath(), "General", "Port", "80"});
        assertEquals("[General]\nName=demo\n[Paths]\nHome=/opt\n", read(file));
        File missing = new File(folder.getRoot(), "missing.ini");
        // Standard error is swapped for a buffer to capture main's message, and restored in
        // finally so a failure cannot leave later output going to the buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try
        {
            setIniFile.main(new String[] {missing.getPath(), "General", "Port", "80"});
        }
        finally
        {
            System.setErr(err);
        }
        // main reports the failure as one printed line rather than throwing, hence the trailing
        // lineSeparator.
        assertEquals("File " + missing.getPath() + " is not found or cannot be created" + System.lineSeparator(), out.toString());
    }

    @Test
    public void getDescriptionNamesTheFile()
    {
        assertEquals("Set a variable value in INI file app.ini",
            new setIniFile().getDescription(inputs(new File("app.ini"), "General", "Port", "80")));
    }

    @Test
    public void getStringFallsBackToKey()
    {
        assertEquals("Variable to be added or modified", OiActionIniRes.getString("VariableName_desc"));
        // An unknown key is expected back unchanged rather than null or an exception.
        assertEquals("NoSuchKey", OiActionIniRes.getString("NoSuchKey"));
    }
}
