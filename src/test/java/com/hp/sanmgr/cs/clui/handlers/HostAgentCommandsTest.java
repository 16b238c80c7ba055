/*
 * Tests the host-agent side of the command line, built with Clui(true): permitted hosts, storage
 * domains, discovery and polling periods, the status summary, package versions, stopping and
 * restarting the agent, and data collections. Some tests read the deploy agent's environment
 * directly through the server's component manager to check what a command changed. Others set
 * system properties ("host", "san", "agents", "collection.seconds") before creating another Clui,
 * so that it reads a different SAN description or shares agent state through a folder, and reset
 * them in finally blocks so later tests see the defaults.
 */
package com.hp.sanmgr.cs.clui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.sanmgr.cs.clui.Clui;
import com.hp.sanmgr.cs.deploy.agent.InstallationIF;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.Test;

public class HostAgentCommandsTest {
    private final Clui clui = new Clui(true);

    @Test
    public void permittedHostsAndStorageDomains() throws Exception {
        clui.run("add permitted host ms1", 0);
        clui.run("add permitted host ms2", 0);
        clui.run("remove permitted host ms1", 0);
        String out = clui.run("-f csv list permitted hosts", 0);
        // Removing ms1 leaves ms2 listed.
        assertTrue(out, out.contains("ms2\n") && !out.contains("ms1"));
        clui.run("add storage domain lab1", 0);
        clui.run("add storage domain lab2", 0);
        clui.run("remove storage domain lab2", 0);
        out = clui.run("-f csv -v list storage domains", 0);
        // -v adds the "Domain Name" header; lab2 is gone after its removal.
        assertTrue(out, out.startsWith("Domain Name\n") && out.contains("lab1\n") && !out.contains("lab2"));
    }

    @Test
    public void discoveryAndPeriods() throws Exception {
        clui.run("discover", 0);
        clui.run("set host discovery period 30", 0);
        assertEquals("30 minutes\nStatus: 0\n", clui.run("get host discovery period", 0));
        clui.run("set host status polling period 120", 0);
        // Periods are set in minutes; 120 is shown as "2 hours".
        assertEquals("2 hours\nStatus: 0\n", clui.run("get host status polling period", 0));
        // Before the SAN description is changed, fcd0 is the only host adapter.
        assertEquals("fcd0\nStatus: 0\n", clui.run("-f csv list host adapters", 0));
        // an adapter added to the SAN description after the start shows after discover
        Path san = Files.createTempFile("san", ".xml");
        // The shared stubs/san.xml is copied to a temporary file so that it can be rewritten
        // without touching the original.
        String xml = new String(Files.readAllBytes(Paths.get("stubs/san.xml")), "UTF-8");
        Files.write(san, xml.getBytes("UTF-8"));
        System.setProperty("host", "hostb");
        // The previous "san" value is kept so the finally block can put it back.
        String saved = System.setProperty("san", san.toString());
        try {
            // This Clui is created before the file is rewritten, so it starts from the original
            // description.
            Clui hostb = new Clui(true);
            // An adapter entry from DdtCommandsTest, renamed from lpfc9 to lpfc8, is inserted
            // before the closing object and java tags.
            Files.write(san, xml.replace(" </object>\n</java>", DdtCommandsTest.HOSTB_ADAPTER.replace("lpfc9", "lpfc8")
                + " </object>\n</java>").getBytes("UTF-8"));
            // The new adapter is not listed until discover runs, and it is listed after that.
            assertTrue(!hostb.run("-f csv list host adapters", 0).contains("lpfc8"));
            hostb.run("discover", 0);
            assertTrue(hostb.run("-f csv list host adapters", 0).contains("lpfc8\n"));
        } finally {
            System.setProperty("san", saved);
            System.clearProperty("host");
        }
    }

    @Test
    public void statusSummaryShowsTheWorstComponent() throws Exception {
        // Without -C only the summary row appears, red and stopped, because at least one component
        // is stopped.
        assertTrue(clui.run("-f csv get status", 0).contains("Core components,red,stopped\n"));
        String out = clui.run("-f csv get status -C", 0);
        // -C lists each component with its own colour and state.
        assertTrue(out, out.contains("Host discovery,green,running\n") && out.contains("Tracing,red,stopped\n"));
    }

    @Test
    public void versionOfAnInstalledPackage() throws Exception {
        // Before any install the command reports that the core is missing, still with status 0.
        assertEquals("Host agent core is not installed\nStatus: 0\n", clui.run("get version", 0));
        clui.run("install package HPOVSAMHostAgt", 0);
        // -v adds the "Version" header row.
        assertEquals("Version\n3.1.0.30\nStatus: 0\n", clui.run("-v get version", 0));
        InstallationIF agent = (InstallationIF)clui.server.getComponentMgr().getInterface("DeployAgentComponent");
        // The installed package is also checked in the agent's environment, not only in the
        // command's output.
        assertEquals("[HPOVSAMHostAgt 3.1.0.30]", agent.getEnvironment().getPackages().toString());
    }

    @Test
    public void stopRestartAndRebootTheAgent() throws Exception {
        InstallationIF agent = (InstallationIF)clui.server.getComponentMgr().getInterface("DeployAgentComponent");
        clui.run("stop agent", 0);
        // The agent environment's "status" property follows each command: stopped, then running
        // after restart and after reboot.
        assertEquals("stopped", agent.getEnvironment().getProperties().get("status"));
        clui.run("restart agent 10.0.0.1", 0);
        assertEquals("running", agent.getEnvironment().getProperties().get("status"));
        clui.run("stop agent", 0);
        clui.run("reboot agent 10.0.0.1", 0);
        assertEquals("running", agent.getEnvironment().getProperties().get("status"));
    }

    @Test
    public void collectionTypesAndAbortOfTheOwnersCollection() throws Exception {
        assertEquals("Exchange\nOracle\nStatus: 0\n", clui.run("-f csv list collection types", 0));
        // An unknown collection type ends with status 1.
        assertTrue(clui.run("stop collection -c Foo", 1).contains("Foo is not a collection type."));
        // a management server claims this host and starts its collections; the host agent, a
        // program of its own, shares the state of this host's agent through the agents' folder
        System.setProperty("agents", Files.createTempDirectory("agents").toString());
        try {
            Clui server = new Clui(false);
            server.run("add deploy host localhost -user root -password pw", 0);
            server.run("claim host localhost", 0);
            // The property is set only while the Oracle collection starts, so only that run uses
            // the two-second value; Exchange starts after it is cleared.
            System.setProperty("collection.seconds", "2");
            try {
                server.run("start collection Oracle localhost", 0);
            } finally {
                System.clearProperty("collection.seconds");
            }
            server.run("start collection Exchange localhost", 0);
            Clui agent = new Clui(true);
            // Stopping only Oracle with -c succeeds, and the next stop of all collections then
            // reports both types.
            assertEquals("Status: 0\n", agent.run("stop collection -c Oracle"));
            assertTrue(agent.run("stop collection").contains("The collection of \n  Exchange\n  Oracle could not be stopped."));
            // the aborted run, when its time is up, neither ends again nor stores what it collected
            // (the server is started again: one process serves one program's commands at a time)
            server = new Clui(false);
            String details = server.run("-f csv list collection details Oracle localhost", 0);
            // The aborted Oracle run shows COREDATA as "No".
            assertTrue(details, details.contains(",COREDATA,No,"));
            // Waiting 2.5 seconds outlasts the two-second run, and the details must be unchanged
            // afterwards.
            Thread.sleep(2500);
            assertEquals(details, server.run("-f csv list collection details Oracle localhost", 0));
        } finally {
            System.clearProperty("agents");
        }
    }

    @Test
    public void adapterNamesInHostData() {
        // Only HbaName attributes of HbaEntity elements are collected, in document order and
        // whatever the attribute order; the Other element's name is skipped.
        assertEquals(new Vector(java.util.Arrays.asList("fcd0", "fcd1")), HostAgentCluiHandler.getHbaNames(
            "<HostData><HbaEntity HbaName=\"fcd0\" Wwn=\"1\"/><Other HbaName=\"x\"/><HbaEntity Wwn=\"2\" HbaName=\"fcd1\"/></HostData>"));
        // A document without HbaEntity elements gives an empty vector.
        assertTrue(HostAgentCluiHandler.getHbaNames("<HostData/>").isEmpty());
    }
}
