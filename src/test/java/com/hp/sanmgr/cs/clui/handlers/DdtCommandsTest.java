/*
 * Tests the discovery-configuration commands: discovery hosts, SNMP ranges, permitted hosts, the
 * two periods, the storage domain name and the debug flag. Results are checked through command
 * output and through values in DDTConfig. The last test copies the SAN description to a temporary
 * file and points the san property at it before building a second Clui. It then adds a switch and
 * an adapter to the file and compares a discover of named hosts with a full discover.
 */
package com.hp.sanmgr.cs.clui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.sanmgr.cs.clui.Clui;
import com.hp.sanmgr.cs.ddt.DDTConfig;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.model.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class DdtCommandsTest {
    private final Clui clui = new Clui(false);
    /** An adapter of hostb, with its port, as the SAN description gives it. */
    public static final String HOSTB_ADAPTER = "  <void method=\"add\"><object class=\"com.hp.sanmgr.model.Node\" id=\"NodeN\"><void property=\"device\">"
        + "<object idref=\"Host1\"/></void><void property=\"name\"><string>lpfc9</string></void><void property=\"type\"><int>2</int></void>"
        + "</object></void>\n  <void method=\"add\"><object class=\"com.hp.sanmgr.model.Port\"><void property=\"node\"><object idref=\"NodeN\"/>"
        + "</void><void property=\"portName\"><string>lpfc9-0</string></void></object></void>\n";

    @Test
    public void discoveryHosts() throws Exception {
        clui.run("add discovery host dhost", 0);
        // A host name and a dotted address are both accepted.
        clui.run("add discovery host 10.1.0.9", 0);
        String out = clui.run("-f csv list discovery hosts", 0);
        assertTrue(out, out.contains("dhost\n") && out.contains("10.1.0.9\n"));
        clui.run("remove discovery host 10.1.0.9", 0);
        assertTrue(!clui.run("-f csv list discovery hosts", 0).contains("10.1.0.9"));
        // Removing an unlisted discovery host still returns status 0 and only prints a message.
        assertTrue(clui.run("remove discovery host 10.1.0.9", 0).contains("The host 10.1.0.9 is not a discovery host."));
    }

    @Test
    public void snmpRanges() throws Exception {
        clui.run("add snmp range 10.2.0.1 to 10.2.0.20 -r pub -w priv", 0);
        clui.run("add snmp range 10.2.0.30", 0);
        // A range is refused if its end lies below its start, or if its end differs from its start
        // in the third octet.
        assertTrue(clui.run("add snmp range 10.2.0.40 to 10.2.0.3", 1).contains("The SNMP range is not valid."));
        assertTrue(clui.run("add snmp range 10.2.0.40 to 10.2.1.50", 1).contains("The SNMP range is not valid."));
        String out = clui.run("-f csv list snmp ranges", 0);
        // Without -r and -w the community columns show public and private. A single-address range
        // leaves the end column empty.
        assertTrue(out, out.contains("10.2.0.1,10.2.0.20,pub,priv\n10.2.0.30,,public,private\n"));
        assertTrue(clui.run("remove snmp range 10.2.0.30 to 10.2.0.31", 1).contains("There is no such SNMP range."));
        clui.run("remove snmp range 10.2.0.30", 0);
        assertTrue(!clui.run("-f csv list snmp ranges", 0).contains("10.2.0.30"));
    }

    @Test
    public void permittedHosts() throws Exception {
        clui.run("add permitted host ms9", 0);
        assertTrue(clui.run("-f text -v list permitted hosts", 0).contains("Host Name  \nms9        \n"));
        clui.run("remove permitted host ms9", 0);
        // Unlike discovery hosts, removing an unlisted permitted host fails with status 1.
        assertTrue(clui.run("remove permitted host ms9", 1).contains("The host ms9 is not a permitted host."));
    }

    @Test
    public void periodsDomainAndDebugging() throws Exception {
        clui.run("set domain discovery period 90", 0);
        // Ninety minutes reads back as 1 hour 30 minutes.
        assertEquals("1 hour 30 minutes\nStatus: 0\n", clui.run("get domain discovery period", 0));
        clui.run("set device polling period 5", 0);
        assertEquals("5 minutes\nStatus: 0\n", clui.run("get device polling period", 0));
        // The five minutes are kept as milliseconds: 5 × 60 × 1000 = 300000.
        assertEquals(new Long(300000), DDTConfig.getInstance().get("devicePeriod"));
        clui.run("set storage domain lab.example", 0);
        assertEquals("lab.example\nStatus: 0\n", clui.run("get storage domain", 0));
        clui.run("set discovery debug on", 0);
        assertEquals(Boolean.TRUE, DDTConfig.getInstance().get("discoveryDebug"));
        clui.run("set discovery debug off", 0);
        assertEquals(Boolean.FALSE, DDTConfig.getInstance().get("discoveryDebug"));
    }

    @Test
    public void hostNameTypes() throws Exception {
        // A dotted address gives 1 and example.300 gives 0. A name whose first label is numeric,
        // as in 300.example, gives -1.
        assertEquals(1, DdtCluiHandler.findHostNameType("10.0.0.1"));
        assertEquals(0, DdtCluiHandler.findHostNameType("example.300"));
        assertEquals(-1, DdtCluiHandler.findHostNameType("300.example"));
        // An octet above 255 makes the address invalid, status 1.
        assertTrue(clui.run("add discovery host 10.0.0.256", 1).contains("The host name or address is not valid."));
    }

    @Test
    public void discoverStoresWhatWasAddedToTheSan() throws Exception {
        Path san = Files.createTempFile("san", ".xml");
        String xml = new String(Files.readAllBytes(Paths.get("stubs/san.xml")), "UTF-8");
        Files.write(san, xml.getBytes("UTF-8"));
        // setProperty returns the previous value, which finally restores.
        String saved = System.setProperty("san", san.toString());
        try {
            // This Clui is built after san names the temporary copy. The field clui was built
            // before the test began.
            Clui other = new Clui(false);
            // The file is rewritten after that build, inserting switch9 and hostb's new adapter
            // just before the closing tags.
            Files.write(san, xml.replace(" </object>\n</java>", "  <void method=\"add\"><object class=\"com.hp.sanmgr.model.InterconnectDevice\">"
                + "<void property=\"name\"><string>switch9</string></void><void property=\"storageDomain\"><object idref=\"StorageDomain0\"/>"
                + "</void></object></void>\n" + HOSTB_ADAPTER + " </object>\n</java>").getBytes("UTF-8"));
            assertTrue(!other.run("-f csv list interconnect devices").contains("switch9"));
            // revisiting hostb stores its new adapter; the new switch waits for a full cycle
            other.run("discover hostb,localhost", 0);
            assertTrue(other.run("-f csv list host adapters hostb", 0).contains("\nlpfc9,,,0\n"));
            assertTrue(!other.run("-f csv list interconnect devices").contains("switch9"));
            other.run("discover", 0);
            assertTrue(other.run("-f csv list interconnect devices").contains("\nswitch9,,,,,0,,0,lab.example\n"));
            // Two hosts remain stored, so the rediscovery of hostb and localhost did not duplicate
            // them.
            assertEquals(1, StorableObject.loadAll(Host.class).size() - 1);
        } finally {
            System.setProperty("san", saved);
        }
        // With the property restored, discovering an address succeeds, while an unknown name gives
        // status 2.
        clui.run("discover localhost,127.0.0.3", 0);
        clui.run("discover localhost,nosuch", 2);
    }
}
