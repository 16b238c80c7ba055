/*
 * Exports a table the way a command handler does. A handler is bound to a client that typed 'list
 * commands' with a chosen output format and verbosity. A three-row, two-column table is then
 * exported into an in-memory stream. The tests compare the exact text for CSV, plain columns and
 * XML, and the effect of the sort, order and row-limit parameters.
 */
package com.hp.sanmgr.cs.util.cof;

import static org.junit.Assert.assertEquals;

import com.hp.jcore.clif.server.CLIClient;
import com.hp.jcore.util.RemoteOutputStream;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.clui.Clui;
import com.hp.sanmgr.cs.clui.CluiServer;
import com.hp.sanmgr.cs.util.syntax.Parameters;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class ExporterTest {
    /**
     * The interpreter's server is used for the component manager and configuration the handler
     * needs.
     */
    private final CluiServer server = new Clui(false).server;

    /** Exports a two-column table as a handler does, for "list commands" typed with format and verbose. */
    private String export(int format, boolean verbose, Parameters parms) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        RemoteOutputStream out = new RemoteOutputStream(bytes);
        CLISyntaxParserHandler handler = new CLISyntaxParserHandler();
        // Across the tests, format 0 gives CSV, 1 gives text columns, and -1 gives XML.
        handler.setClient(server.getComponentMgr(), server.getComponentMgr().getConfig(),
            new CLIClient(new String[] { "list", "commands" }, null, null, Locale.US, format, verbose, out, out));
        handler.initialize();
        // The rows are given out of name order. The second column mixes a Double, a text holding a
        // comma, and a plain word.
        DefaultTableModel model = new DefaultTableModel(new Object[][] { { "zeta", new Double(3.14159) },
            { "alpha", "1,024" }, { "mid", "x" } }, new Object[] { "Name", "Disk Size, GB" });
        ExporterFactory.getExporter(model, parms, handler.getSyntaxParser().getMatchingSyntax(handler.getArgs(),
            new Parameters(), Locale.US), handler, Locale.US).export();
        return bytes.toString("UTF-8");
    }

    @Test
    public void csvWithHeadersOnlyWhenVerbose() throws Exception {
        // The header and the cell that contain a comma are quoted, the Double prints as 3.14, and
        // the rows come out sorted by name.
        assertEquals("Name,\"Disk Size, GB\"\nalpha,\"1,024\"\nmid,x\nzeta,3.14\n", export(0, true, new Parameters()));
        assertEquals("alpha,\"1,024\"\nmid,x\nzeta,3.14\n", export(0, false, new Parameters()));
    }

    @Test
    public void textColumnsAreAsWideAsTheirWidestCell() throws Exception {
        // Each column is padded to its widest cell plus two spaces: 'Disk Size, GB' has 13
        // characters, so its column is 15 wide.
        assertEquals("Name   Disk Size, GB  \nalpha  1,024          \nmid    x              \nzeta   3.14           \n",
            export(1, true, new Parameters()));
    }

    @Test
    public void xmlIsTheDefault() throws Exception {
        String xml = export(-1, false, new Parameters());
        // The root element is built from the command words, and spaces in the column names become
        // hyphens.
        assertEquals(xml, 0, xml.indexOf("<listCommands>\n  <row>\n    <col name=\"Name\">alpha</col>\n    <col name=\"Disk-Size,-GB\">1,024</col>"));
    }

    @Test
    public void sortFieldDescendingAndMaximum() throws Exception {
        Parameters parms = new Parameters();
        parms.add("common.optionalSortField.sortField", "NAME", false);
        parms.add("common.descendingFlag", Boolean.TRUE, false);
        parms.add("common.maxRecords.maximum", new Long(2), false);
        // Descending by name and cut to 2 rows, only zeta and then mid remain.
        assertEquals("zeta,3.14\nmid,x\n", export(0, false, parms));
    }
}
