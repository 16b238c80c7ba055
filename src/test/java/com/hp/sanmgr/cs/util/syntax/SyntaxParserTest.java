/*
 * Writes a small syntax definition into a fresh temporary directory once for the whole class and
 * loads it. The tests then check how typed words are matched against it: keyword aliases, optional
 * groups, rest-of-line values, the choice between competing syntaxes, and what a failed match
 * reports. Parsed values land in Parameters under names prefixed 't', the base name of the
 * definition file. Two column-formatting helpers are checked at the end.
 */
package com.hp.sanmgr.cs.util.syntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class SyntaxParserTest {
    private static SyntaxParser parser;

    @BeforeClass
    public static void load() throws Exception {
        // The nanoTime suffix gives each run its own directory, so files left by earlier runs are
        // not read.
        File dir = new File(System.getProperty("java.io.tmpdir"), "syntaxParserTest" + System.nanoTime());
        dir.mkdirs();
        // '|' separates alternative keywords, '<name>' takes the value of a node, '[ ]' marks an
        // optional group, and a 'rest' node takes the remaining words.
        write(new File(dir, "t.stx"),
              "node port\n type = long\n"
            + "node optionalSort\n usage = -s <field>\n"
            + "node optionalSort.field\n type = string\n choices = name|size\n"
            + "node words\n type = rest\n"
            + "syntax showPort\n usage = show|list port <port> [<optionalSort>]\n action = A:a\n"
            + "syntax showPorts\n usage = show|list port all\n action = A:b\n"
            + "syntax say\n usage = say <words>\n action = A:c\n");
        write(new File(dir, "hidden.esx"), "not read");
        parser = new SyntaxParser(dir.getPath(), ".stx", ".esx", null, null, Locale.ROOT, null);
        parser.load();
    }

    private static void write(File file, String text) throws Exception {
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }

    private static Syntax match(String line, Parameters parameters) throws BadUsageException {
        // The line is split on single spaces, so there is no quoting.
        return parser.getMatchingSyntax(line.split(" "), parameters, Locale.ROOT);
    }

    @Test
    public void aliasesAndOptionalGroups() throws Exception {
        Parameters parameters = new Parameters();
        // The keyword matches in upper case, and the port value is stored as a Long.
        assertEquals("showPort", match("LIST port 7", parameters).getName());
        assertEquals(new Long(7), parameters.get("t.port"));
        assertFalse(parameters.isPresent("t.optionalSort"));
        parameters = new Parameters();
        // The choice 'SIZE' is stored as 'size', and the optional group is marked present.
        assertEquals("showPort", match("show port 7 -s SIZE", parameters).getName());
        assertTrue(parameters.isPresent("t.optionalSort"));
        assertEquals("size", parameters.get("t.optionalSort.field"));
        assertEquals(3, parser.getSyntaxes().size());
    }

    @Test
    public void mostKeywordsWin() throws Exception {
        // 'all' matches the literal keyword of showPorts, and the test expects that syntax rather
        // than showPort.
        assertEquals("showPorts", match("show port all", new Parameters()).getName());
    }

    @Test
    public void restOfLine() throws Exception {
        Parameters parameters = new Parameters();
        match("say hello big world", parameters);
        // The remaining words are joined back with single spaces.
        assertEquals("hello big world", parameters.get("t.words"));
    }

    @Test
    public void nearMissNamesSyntaxAndNode() {
        Parameters parameters = new Parameters();
        try {
            // 'colour' is not a choice, so the exception names the syntax and the node that
            // failed. No parameter is kept.
            match("show port 7 -s colour", parameters);
            fail();
        } catch (BadUsageException e) {
            assertEquals("showPort", e.getSyntax().getName());
            assertEquals("t.optionalSort.field", e.getSyntaxNode().name);
            assertFalse(parameters.names().hasMoreElements());
        }
        try {
            // Without a port value, the nearest syntax is reported but no node is named.
            match("show colour", parameters);
            fail();
        } catch (BadUsageException e) {
            assertTrue(e.getSyntax().getName().startsWith("showPort"));
            assertNull(e.getSyntaxNode());
        }
        try {
            // When no keyword matches, no syntax is reported at all.
            match("nothing here", parameters);
            fail();
        } catch (BadUsageException e) {
            assertNull(e.getSyntax());
        }
    }

    @Test
    public void leadingKeywordsAndColumns() throws Exception {
        StringBuffer keywords = new StringBuffer();
        match("show port 1", new Parameters()).getUsageLeadingKeywords(keywords);
        // The leading keywords keep the alias exactly as written in the usage.
        assertEquals("show|list port", keywords.toString());
        // With indent 2 and width 10, '  one two' is 9 characters. Adding ' three' would make 15,
        // so 'three' wraps to a new indented line.
        assertEquals("  one two\n  three", ColumnarTextFormat.alignBlock("one two three", 2, 10));
        // The second column starts at column 6. '  a   b c' is 9 characters, and adding ' d' would
        // exceed 10, so 'd' wraps to column 6.
        assertEquals("  a   b c\n      d", ColumnarTextFormat.alignTwoColumns("a\tb c d", 2, 2, 6, 10));
    }
}
