/*
 * Drives the command-line interpreter end to end through Clui. It checks that parameters are
 * parsed and echoed, that mistyped or unknown input gives status 2 with usage or no-match text,
 * and that licence, permission and missing-command cases give their own statuses. Two further
 * tests call the syntax handler's permission translation and the syntax validator directly,
 * without a server.
 */
package com.hp.sanmgr.cs.clui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.sanmgr.cs.clui.tools.SyntaxValidator;

import java.util.Hashtable;

import org.junit.Test;

public class CommandPipelineTest {

    @Test
    public void testCommandsEchoTheirParameters() throws Exception {
        Clui clui = new Clui(false);
        // The words after -r form one remainder, joined with single spaces, so a and the quoted "b
        // c" come back as a b c.
        String out = clui.run("test foo 12 yes 2026-01-02 -r a \"b c\"", 0);
        assertTrue(out, out.contains("clitest.name = foo"));
        assertTrue(out, out.contains("clitest.count = 12"));
        assertTrue(out, out.contains("clitest.enabled = true"));
        assertTrue(out, out.contains("clitest.optionalRemainder.text = a b c"));
        out = clui.run("test object bar 3", 0);
        assertTrue(out, out.contains("Entering object 'RegistrationTest'"));
        assertTrue(out, out.contains("clitest.count = 3"));
    }

    @Test
    public void mistypedParameterGivesUsage() throws Exception {
        Clui clui = new Clui(false);
        String out = clui.run("test foo notanumber", 2);
        assertTrue(out, out.contains("Usage: test|tst <name> [<count>]"));
        out = clui.run("bogus words", 2);
        assertTrue(out, out.contains("No command matches"));
    }

    @Test
    public void licenceAndPermissionRefusals() throws Exception {
        // Uses the syntax files under src/test/data, which define these commands. Here status 6 is
        // the licence refusal, with no Entering trace, 4 is the permission refusal naming the
        // user, and 1 is returned for missing.
        Clui clui = new Clui(false, "src/test/data");
        String out = clui.run("licensed x", 6);
        assertTrue(out, !out.contains("Entering") && out.contains("\n  Builder"));
        out = clui.run("-u alice permitted x", 4);
        assertTrue(out, out.contains("alice"));
        clui.run("missing x", 1);
    }

    @Test
    public void translatePermissions() throws Exception {
        CLISyntaxParserHandler handler = new CLISyntaxParserHandler();
        Hashtable table = new Hashtable();
        // ReadWrite gives 3 in the general map. In STORAGE:1f the value 1f is read as hex, giving
        // 31, and readonly gives 0. A value with two colons falls back to the general map at 0.
        handler.translatePermissions("ReadWrite", table);
        assertEquals(new Long(3), table.get("GENERAL_PERMISSION_MAP"));
        table.clear();
        handler.translatePermissions("STORAGE:1f", table);
        assertEquals(new Long(31), table.get("STORAGE"));
        table.clear();
        handler.translatePermissions("STORAGE:readonly", table);
        assertEquals(new Long(0), table.get("STORAGE"));
        table.clear();
        handler.translatePermissions("a:b:c", table);
        assertEquals(new Long(0), table.get("GENERAL_PERMISSION_MAP"));
    }

    @Test
    public void syntaxValidatorChecksActions() {
        assertTrue(valid("managementserver/config"));
        assertTrue(!valid("src/test/data/managementserver/config"));
    }

    private static boolean valid(String dir) {
        SyntaxValidator validator = new SyntaxValidator(dir, ".stx", ".esx", dir + "/../lib", null);
        // The single & keeps handler validation running even when the syntax check has already
        // failed.
        return validator.validSyntax() & validator.validateHandlers();
    }
}
