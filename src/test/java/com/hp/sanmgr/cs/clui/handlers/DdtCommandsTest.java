package com.hp.sanmgr.cs.clui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.sanmgr.cs.clui.Clui;
import com.hp.sanmgr.cs.ddt.DDTConfig;

import org.junit.Test;

public class DdtCommandsTest {
    private final Clui clui = new Clui(false);

    private String run(String line, int status) throws Exception {
        String out = clui.run(line);
        assertEquals(out, status, clui.status);
        return out;
    }

    @Test
    public void discoveryHosts() throws Exception {
        run("add discovery host dhost", 0);
        run("add discovery host 10.1.0.9", 0);
        String out = run("-f csv list discovery hosts", 0);
        assertTrue(out, out.contains("dhost\n") && out.contains("10.1.0.9\n"));
        run("remove discovery host 10.1.0.9", 0);
        assertTrue(!run("-f csv list discovery hosts", 0).contains("10.1.0.9"));
        assertTrue(run("remove discovery host 10.1.0.9", 0).contains("The host 10.1.0.9 is not a discovery host."));
    }

    @Test
    public void snmpRanges() throws Exception {
        run("add snmp range 10.2.0.1 to 10.2.0.20 -r pub -w priv", 0);
        run("add snmp range 10.2.0.30", 0);
        assertTrue(run("add snmp range 10.2.0.40 to 10.2.0.3", 1).contains("The SNMP range is not valid."));
        assertTrue(run("add snmp range 10.2.0.40 to 10.2.1.50", 1).contains("The SNMP range is not valid."));
        String out = run("-f csv list snmp ranges", 0);
        assertTrue(out, out.contains("10.2.0.1,10.2.0.20,pub,priv\n10.2.0.30,,public,private\n"));
        assertTrue(run("remove snmp range 10.2.0.30 to 10.2.0.31", 1).contains("There is no such SNMP range."));
        run("remove snmp range 10.2.0.30", 0);
        assertTrue(!run("-f csv list snmp ranges", 0).contains("10.2.0.30"));
    }

    @Test
    public void permittedHosts() throws Exception {
        run("add permitted host ms9", 0);
        assertTrue(run("-f text -v list permitted hosts", 0).contains("Host Name  \nms9        \n"));
        run("remove permitted host ms9", 0);
        assertTrue(run("remove permitted host ms9", 1).contains("The host ms9 is not a permitted host."));
    }

    @Test
    public void periodsDomainAndDebugging() throws Exception {
        run("set domain discovery period 90", 0);
        assertEquals("1 hour 30 minutes\nStatus: 0\n", run("get domain discovery period", 0));
        run("set device polling period 5", 0);
        assertEquals("5 minutes\nStatus: 0\n", run("get device polling period", 0));
        assertEquals(new Long(300000), DDTConfig.getInstance().get("devicePeriod"));
        run("set storage domain lab.example", 0);
        assertEquals("lab.example\nStatus: 0\n", run("get storage domain", 0));
        run("set discovery debug on", 0);
        assertEquals(Boolean.TRUE, DDTConfig.getInstance().get("discoveryDebug"));
        run("set discovery debug off", 0);
        assertEquals(Boolean.FALSE, DDTConfig.getInstance().get("discoveryDebug"));
    }

    @Test
    public void discoverAllOrListedHosts() throws Exception {
        run("discover", 0);
        run("discover localhost,127.0.0.3", 0);
        run("discover localhost,nosuch", 2);
    }
}
