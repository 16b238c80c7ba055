/*
 * Checks the application-view commands against the host agents of the SAN description. It covers
 * collection types per host, starting collections and reading their details, getting and setting
 * collection schedules, and walking an application's node hierarchy by comma-joined paths. The
 * last test bypasses the command line. It feeds the focus and instance parsers a Parameters object
 * that gains first an application and then a focus, showing that each parser needs what was parsed
 * before it.
 */
package com.hp.sanmgr.cs.clui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.clay.Repository;
import com.hp.clay.StorableList;
import com.hp.sanmgr.cs.clui.Clui;
import com.hp.sanmgr.cs.clui.parsers.model.ApplicationFocusParser;
import com.hp.sanmgr.cs.clui.parsers.model.ApplicationInstanceParser;
import com.hp.sanmgr.cs.clui.parsers.model.ApplicationParser;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.model.ApplicationNode;
import com.hp.sanmgr.model.Host;

import java.util.Locale;

import org.junit.Test;

/** The stand-in agents: localhost has Exchange (Org1) and Oracle (ORCL), hostb Oracle (SALES). */
public class AppViewCommandsTest {
    /**
     * All seven days in the quoted CSV form that schedule rows use.
     */
    private static final String WEEK = "\"Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday\"";
    private final Clui clui = new Clui(false);

    @Test
    public void collectionTypesOfAHost() throws Exception {
        assertEquals("Exchange\nOracle\nStatus: 0\n", clui.run("-f csv list collection types localhost", 0));
        assertEquals("Oracle\nStatus: 0\n", clui.run("-f csv list collection types hostb", 0));
        // a host the SAN description does not know has no agent to reach
        Repository.currentContext().beginTransaction();
        try {
            Host ghost = new Host();
            ghost.setName("ghost");
            ghost.store();
            assertTrue(clui.run("list collection types ghost", 1).contains("The host agent could not be reached."));
            assertTrue(clui.run("start collection Oracle ghost", 1).contains("Cannot connect to ghost"));
        } finally {
            Repository.currentContext().rollbackTransaction();
        }
    }

    @Test
    public void startedCollectionShowsInDetailsAndApplications() throws Exception {
        clui.run("start collection Oracle localhost", 0);
        assertTrue(clui.run("-f csv show collection details Oracle localhost", 0).contains(",COREDATA,No,"));
        assertEquals("Status: 0\n", clui.run("-f csv show collection details Oracle hostb", 0));
        assertTrue(clui.run("-f csv list managed applications", 0).contains("Oracle,ORCL,\n"));
        // Exchange has no collector on hostb. The collection type is matched case-sensitively
        // here, so lowercase oracle is refused.
        assertTrue(clui.run("start collection Exchange hostb", 1).contains("The host has no collector of this type."));
        assertTrue(clui.run("start collection oracle localhost", 1).contains("The collection type is not valid"));
    }

    /** The one row of the collection details of Oracle on hostb, split at its commas. */
    private String[] oracleOfHostb() throws Exception {
        // The regex demands exactly one data line before the status line, so the split yields that
        // row's fields. Column 2 is the running flag, 3 the start and 4 the end.
        String out = clui.run("-f csv list collection details Oracle hostb", 0);
        assertTrue(out, out.matches("[^\n]*\nStatus: 0\n"));
        return out.split("\n")[0].split(",");
    }

    @Test
    public void detailsWhileACollectionRuns() throws Exception {
        clui.run("start collection Oracle hostb", 0);
        String[] before = oracleOfHostb();
        // A one-second run is long enough to be observed running. Clearing the property in finally
        // keeps later starts unaffected.
        System.setProperty("collection.seconds", "1");
        try {
            clui.run("start collection Oracle hostb", 0);
        } finally {
            System.clearProperty("collection.seconds");
        }
        // running: its start, and the end of the run before it
        String[] running = oracleOfHostb();
        assertEquals("Yes", running[2]);
        assertEquals(before[4], running[4]);
        // Sleeping 1.5 s outlasts the one-second run. Afterwards the flag is No, the start is
        // unchanged and the end differs from the earlier run's.
        Thread.sleep(1500);
        String[] after = oracleOfHostb();
        assertEquals("No", after[2]);
        assertEquals(running[3], after[3]);
        assertTrue(!after[4].equals(before[4]));
    }

    @Test
    public void schedulesOfOneHostOrAll() throws Exception {
        // Before any set, hostb shows the default row: True, 00:00, 4 and the whole week.
        assertTrue(clui.run("-f csv get collection schedule Oracle hostb", 0).contains("True,00:00,4," + WEEK));
        // For localhost only (-h), -t 1430 shows as 14:30 and -i 90m as 1. The day list mon,wed
        // shows as Monday,Wednesday, and -Z turns the first column to False.
        clui.run("set collection schedule Oracle -t 1430 -i 90m -d mon,wed -Z -h localhost", 0);
        assertEquals("False,14:30,1,\"Monday,Wednesday\"\nStatus: 0\n", clui.run("-f csv get collection schedule Oracle localhost", 0));
        // Without -h, localhost then reads back 06:00 with interval 1.
        clui.run("set collection schedule Exchange -t 0600 -i 1", 0);
        assertEquals("True,06:00,1," + WEEK + "\nStatus: 0\n", clui.run("-f csv get collection schedule Exchange localhost", 0));
        // With no options the schedule returns to the default row.
        clui.run("set collection schedule Exchange", 0);
        assertEquals("True,00:00,4," + WEEK + "\nStatus: 0\n", clui.run("-f csv get collection schedule Exchange localhost", 0));
        assertTrue(clui.run("get collection schedule Exchange hostb", 1).contains("The host has no collector of this type."));
    }

    @Test
    public void hierarchyOfAnApplicationAFocusAndAnInstance() throws Exception {
        clui.run("start collection Oracle localhost", 0);
        clui.run("start collection Exchange localhost", 0);
        // The application name matches case-insensitively here, unlike the collection type given
        // to start collection.
        assertTrue(clui.run("-f csv list application hierarchy oracle", 0).contains("ORCL,oracle_db\n"));
        // Nodes are addressed by comma-joined paths from the root. In CSV the quoted full path
        // comes first, then the node type, then the path parts.
        assertTrue(clui.run("-f csv list application hierarchy Oracle oracle_group_instances ORCL,Instances", 0)
            .contains("\"ORCL,Instances,orcl1\",oracle_instance,ORCL,Instances\n"));
        assertTrue(clui.run("-f csv list application hierarchy Oracle oracle_instance ORCL,Instances,orcl1", 0)
            .contains("\"ORCL,Instances,orcl1,localhost\",Host\n"));
        // A datafile leads only to the storage device holding it.
        assertEquals("array1,Storage Device\nStatus: 0\n",
            clui.run("-f csv list application hierarchy Oracle oracle_datafile ORCL,Tablespaces,USERS,users01.dbf", 0));
        assertTrue(clui.run("-f csv list application hierarchy Exchange exchange_admin_group Org1,Admin1", 0)
            .contains("\"Org1,Admin1,MAIL1\",exchange_installation,Org1,Admin1\n"));
        // An unknown database path is a usage error, status 2.
        clui.run("list application hierarchy Oracle oracle_db NOSUCH", 2);
    }

    @Test
    public void aLeafThatIsNoInstanceIsNamedByItsPath() throws Exception {
        clui.run("start collection Oracle localhost", 0);
        assertTrue(clui.run("-f csv list application hierarchy Oracle oracle_tablespace ORCL,Tablespaces,TEMP", 0)
            .contains("\"ORCL,Tablespaces,TEMP\",oracle_tablespace,ORCL,Tablespaces,TEMP\n"));
    }

    @Test
    public void focusIsEveryNodeOfTheTypeAndInstanceTheFirstOnItsPath() throws Exception {
        clui.run("start collection Oracle localhost", 0);
        clui.run("start collection Oracle hostb", 0);
        Parameters soFar = new Parameters();
        ApplicationFocusParser focusParser = new ApplicationFocusParser(Locale.US);
        // No application has been parsed yet, so the focus parser returns null.
        assertNull(focusParser.parse("oracle_db", null, soFar));
        soFar.add("commonClay.application", new ApplicationParser(Locale.US).parse("Oracle", null, null), false);
        // The type name matches case-insensitively and yields every node of that type across both
        // hosts, here the two databases.
        assertEquals(2, ((StorableList)focusParser.parse("ORACLE_DB", null, soFar)).size());
        StorableList focus = (StorableList)focusParser.parse("oracle_group_instances", null, soFar);
        assertEquals(2, focus.size());

        ApplicationInstanceParser instanceParser = new ApplicationInstanceParser(Locale.US);
        // The instance parser also returns null until a focus is added.
        assertNull(instanceParser.parse("Instances", null, soFar));
        soFar.add("commonClay.focus", focus, false);
        // A bare name resolves on the first focus node that has it on its path, here under ORCL. A
        // prefixed path picks SALES, but the prefix is case-sensitive, so sales,Instances gives
        // null.
        assertEquals("ORCL", ((ApplicationNode)instanceParser.parse("instances", null, soFar)).getParent().getName());
        assertEquals("SALES", ((ApplicationNode)instanceParser.parse("SALES,Instances", null, soFar)).getParent().getName());
        assertNull(instanceParser.parse("sales,Instances", null, soFar));
    }
}
