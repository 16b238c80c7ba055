/*
 * Tests the event listing, acknowledgement and filtering commands by running command lines through
 * a Clui and checking the text that comes back. The events helper runs the CSV listing with extra
 * options and asserts which messages appear as whole CSV fields. id reads a message's event id
 * from the last field of its row, and at formats a millisecond time to the minute for the -s and
 * -e options. JUnit builds a new instance for each test method, so each test gets a fresh Clui
 * from the field initializer.
 */
package com.hp.sanmgr.cs.clui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.clay.Dbid;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.cs.clui.Clui;
import com.hp.sanmgr.model.EventFilter;
import com.hp.sanmgr.model.StorageEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class EventCommandsTest {
    /**
     * In the tests below, LINK is the only message the critical filter passes, and CACHE and
     * BATTERY are the two the hardware filter passes.
     */
    private static final String LINK = "Link down on fcd0", CACHE = "Cache battery low",
        BATTERY = "The cache battery of array2 is low.";
    /** the times of those three events */
    private static final long T1 = 1796113800000L, T2 = 1796202000000L, T3 = 1796292000000L, HOUR = 3600000L;
    /**
     * The false argument is what the other tests use for the management-server side, as opposed to
     * true for the host agent.
     */
    private final Clui clui = new Clui(false);

    /** the csv event listing with options; it holds the messages of "shown" and none of "hidden" (";"-separated) */
    private String events(String options, String shown, String hidden) throws Exception {
        String out = clui.run("-f csv list events" + options, 0);
        // An empty list still splits into one empty element, which the length checks skip, so ""
        // means nothing to check.
        String[] in = shown.split(";"), gone = hidden.split(";");
        for (int i = 0; i < in.length; i++) {
            // The surrounding commas make the match a whole CSV field rather than part of a longer
            // message; the listing is the failure message.
            assertTrue(out, in[i].length() == 0 || out.contains("," + in[i] + ","));
        }
        for (int i = 0; i < gone.length; i++) {
            assertTrue(out, gone[i].length() == 0 || !out.contains("," + gone[i] + ","));
        }
        return out;
    }

    /**
     * The message is the row's first field shown here and the id is its last, as in ",Link down on
     * fcd0,no,<id>\n", so this returns the text between the last comma before the row's newline
     * and that newline.
     */
    private String id(String text) throws Exception {
        String out = events("", text, "");
        String row = out.substring(out.indexOf("," + text + ","));
        return row.substring(row.lastIndexOf(',', row.indexOf('\n')) + 1, row.indexOf('\n'));
    }

    private static String at(long time) {
        // The time is formatted in the JVM's default time zone and truncated to the minute, the
        // same form the -s and -e options take.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(new Date(time));
    }

    @Test
    public void listEvents() throws Exception {
        String out = clui.run("-f text -v list events", 0);
        // (?s) lets .+ span lines; the pattern also fixes the row order, with the critical link
        // event before the major battery event.
        assertTrue(out, out.matches("(?s)Severity +Time +Source +Category +Type +Message +Acknowledged +Event ID +\n"
                                    + "Critical +.+ +localhost +Connectivity +Link status +Link down on fcd0 +no +\\d+ +\n"
                                    + "Major +.+ +array2 +Hardware +Component status +The cache battery of array2 is low\\. +no .*"));
        // With no -f option the listing comes back as XML, one col element per column.
        assertTrue(clui.run("list events", 0).contains("<col name=\"Message\">Cache battery low</col>"));
    }

    @Test
    public void listEventFilters() throws Exception {
        String out = clui.run("-f csv -v list event filters", 0);
        // -v adds the "Filter" header; the filter names follow one per line.
        assertTrue(out, out.startsWith("Filter\n") && out.contains("\ncritical\nhardware\n"));
    }

    @Test
    public void acknowledgeAndUnacknowledge() throws Exception {
        String id = id(LINK);
        // -u names the user who is stored as the acknowledger and read back two steps later.
        clui.run("-u alice set event acknowledged " + id + " true", 0);
        assertTrue(clui.run("-f csv list events", 0).contains("," + LINK + ",yes," + id + "\n"));
        assertEquals("alice", ((StorageEvent)StorableObject.load(Dbid.getDbid(id))).getAckUser());
        clui.run("set event acknowledged " + id + " false", 0);
        assertTrue(clui.run("-f csv list events", 0).contains("," + LINK + ",no," + id + "\n"));
        // An unknown event id and a value that is not true or false both end with status 2.
        clui.run("set event acknowledged 99999 true", 2);
        clui.run("set event acknowledged " + id + " maybe", 2);
    }

    @Test
    public void filtersPassTheirSeveritiesAndCategories() throws Exception {
        events(" -F critical", LINK, CACHE + ";" + BATTERY);
        events(" -F hardware", CACHE + ";" + BATTERY, LINK);
        // A filter name that is not stored also ends with status 2.
        clui.run("list events -F nosuch", 2);
    }

    @Test
    public void aFilterThatDoesNotParseFiltersNothing() throws Exception {
        // "high" is not a severity the filter parses, and the listing below shows all three
        // events, so such a filter is ignored.
        EventFilter bad = new EventFilter();
        bad.setName("bad");
        bad.setSeverities("high");
        bad.store();
        events(" -F bad", LINK + ";" + CACHE + ";" + BATTERY, "");
    }

    @Test
    public void timeWindows() throws Exception {
        // The assertions place LINK at T1, CACHE at T2 and BATTERY at T3; a start one hour after
        // T1 drops only LINK.
        events(" -s " + at(T1 + HOUR), CACHE + ";" + BATTERY, LINK);
        events(" -s " + at(T2), CACHE + ";" + BATTERY, LINK); // the start is included
        // An end one hour after T2 keeps LINK and CACHE but drops BATTERY at T3.
        events(" -e " + at(T2 + HOUR), LINK + ";" + CACHE, BATTERY);
        // A window strictly between T1 and T3 leaves only CACHE.
        events(" -s " + at(T1 + HOUR) + " -e " + at(T3 - HOUR), CACHE, LINK + ";" + BATTERY);
        // A start after every event gives an empty listing, hence the empty "shown" list.
        events(" -s " + at(T3 + HOUR), "", LINK + ";" + CACHE + ";" + BATTERY);
        // Filter and window combine: LINK is inside the window but not hardware, and BATTERY is
        // hardware but after the end.
        events(" -F hardware -s " + at(T1 - HOUR) + " -e " + at(T2 + HOUR), CACHE, LINK + ";" + BATTERY);
    }
}
