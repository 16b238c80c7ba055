/*
 * Tests the help commands (help, usage, purpose, listing, man, list commands and list help
 * keywords), reconfigure, and the node manager polling period. Each check runs a command line and
 * matches fragments of its text; the second argument of run is the status expected, 1 for help
 * lookups that fail. The reconfigure test builds a second Clui rooted in a temporary directory, so
 * that a syntax file copied in after the start can be seen to take effect only after reconfigure.
 */
package com.hp.sanmgr.cs.clui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.sanmgr.cs.clui.Clui;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

public class HelpCommandsTest {
    private final Clui clui = new Clui(false);

    @Test
    public void helpUsagePurposeListingAndManPage() throws Exception {
        assertTrue(clui.run("help list commands", 0).contains("<keyword>             a help keyword"));
        // The whole output is fixed: a blank line, the syntax, a blank line and the status.
        assertEquals("\nusage <command>\n\nStatus: 0\n", clui.run("usage usage", 0));
        assertTrue(clui.run("purpose reconfigure", 0).startsWith("\nReads the syntax files again"));
        String out = clui.run("listing set event status polling period", 0);
        assertTrue(out, out.contains("in minutes, the status") && out.contains("set event status polling period <minutes>"));
        out = clui.run("man help", 0);
        assertTrue(out, out.contains("NAME\n     help - shows the full usage") && out.contains("SEE ALSO\n     usage, man"));
        // A command without a manual page ends with status 1.
        assertTrue(clui.run("man usage", 1).contains("The command \"usage\" has no manual page."));
        assertTrue(clui.run("help", 1).contains("No command was given"));
    }

    @Test
    public void listCommandsAndKeywords() throws Exception {
        String all = clui.run("list commands", 0);
        assertTrue(all, all.contains("\n  add license\n") && all.contains("\n  usage\n") && !all.contains("test|tst"));
        String help = clui.run("list commands -D help", 0);
        // -D gives descending order, so usage comes before reconfigure, and the help keyword keeps
        // license commands out.
        assertTrue(help, help.indexOf("usage") < help.indexOf("reconfigure") && !help.contains("license"));
        assertTrue(clui.run("list commands nosuch", 1).contains("There is no help keyword \"nosuch\"."));
        String keywords = clui.run("list help keywords", 0);
        assertTrue(keywords, keywords.contains("\n  help\n  licenses\n  nodemanager\n"));
        // -D reverses the ascending keyword order checked just above.
        assertTrue(clui.run("list help keywords -D", 0).contains("\n  nodemanager\n  licenses\n  help\n"));
    }

    @Test
    public void closeMissesOfAHelpTopic() throws Exception {
        // three of four keywords typed right is taken; one of two is not
        assertTrue(clui.run("help list nodemanager commandz", 0).contains("list nodemanager commands [<-D>]"));
        assertTrue(clui.run("help list cmds", 1).contains("\"list cmds\" is not a command; did you mean"));
    }

    @Test
    public void reconfigureReadsTheSyntaxFilesAgain() throws Exception {
        // Only common.stx and csHelp.stx are copied, so the clitest syntax is missing when the
        // second Clui starts.
        Path root = Files.createTempDirectory("clui");
        Path config = Files.createDirectories(root.resolve("managementserver/config"));
        for (String name : new String[] { "common.stx", "csHelp.stx" }) {
            Files.copy(new File("managementserver/config", name).toPath(), config.resolve(name));
        }
        // The second argument is the root under which the Clui reads managementserver/config, the
        // layout built above.
        Clui other = new Clui(false, root.toString());
        // "test foo" is not yet a known command, so it ends with status 2.
        other.run("test foo", 2);
        // REPLACE_EXISTING keeps the copy from failing if the file is already there.
        Files.copy(new File("managementserver/config/clitest.stx").toPath(), config.resolve("clitest.stx"), StandardCopyOption.REPLACE_EXISTING);
        other.run("reconfigure");
        assertTrue(other.run("test foo").contains("clitest.name = foo"));
    }

    @Test
    public void nodeManagerCommands() throws Exception {
        String out = clui.run("-v list nodemanager commands", 0);
        assertTrue(out, out.startsWith("Node manager commands\n") && out.contains("get event status polling period"));
        // Without -v the "Node manager commands" heading is left out.
        assertTrue(!clui.run("list nodemanager commands", 0).contains("Node manager commands"));
        assertEquals("10 minutes\nStatus: 0\n", clui.run("get event status polling period", 0));
        clui.run("set event status polling period 90", 0);
        // The period is set in minutes; 90 is shown as "1 hour 30 minutes", while the default of
        // 10 shows as plain minutes.
        assertEquals("1 hour 30 minutes\nStatus: 0\n", clui.run("get event status polling period", 0));
    }
}
