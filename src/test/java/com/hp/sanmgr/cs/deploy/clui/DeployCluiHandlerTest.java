/*
 * Tests the management server's deployment commands: deploying agents with package sets, listing
 * available and installed packages, deployment status, agent status and removing a target.
 * server() returns a Clui that already has localhost as a deploy target. host() registers a new
 * DeployAgent under a host name with SharedJCoreConnection; any host other than localhost must be
 * registered this way before "add deploy host" can reach it. Both helpers are static and also used
 * by HostAgentDeployCluiHandlerTest.
 */
package com.hp.sanmgr.cs.deploy.clui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.jcore.framework.ClientComponentMgr;
import com.hp.jcore.framework.SharedJCoreConnection;
import com.hp.sanmgr.cs.clui.Clui;
import com.hp.sanmgr.cs.deploy.agent.DeployAgent;
import com.hp.sanmgr.cs.deploy.common.InstallPackage;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.Update;
import com.hp.sanmgr.cs.deploy.common.Version;

import org.junit.Test;

public class DeployCluiHandlerTest {
    /**
     * The operating system given to hosts registered in these tests; its name and architecture
     * appear in the package listings.
     */
    static final OperatingSystem HPUX = new OperatingSystem("HP-UX", "PA-RISC", new Version(11, 11, 0, 0));

    /** A management server knowing the stand-in host "localhost" as a deployment target. */
    static Clui server() throws Exception {
        Clui clui = new Clui(false);
        // No expected status is passed here, so this call checks no status.
        clui.run("add deploy host localhost -user root -password pw");
        return clui;
    }

    /** Makes another host reachable, with a fresh deploy agent. */
    static DeployAgent host(String name, OperatingSystem os) {
        DeployAgent agent = new DeployAgent(name, os);
        ClientComponentMgr components = new ClientComponentMgr(null);
        // The agent is registered under "DeployAgentComponent", the name other tests use to look
        // it up.
        components.register("DeployAgentComponent", agent);
        SharedJCoreConnection.addHost(name, components);
        return agent;
    }

    @Test
    public void testCommand() throws Exception {
        Clui clui = new Clui(false);
        assertTrue(clui.run("test deploy", 0).contains("In DeployCluiHandler:test()"));
    }

    @Test
    public void deployAgentWithAndWithoutPackageSets() throws Exception {
        Clui clui = server();
        // A plain deploy installs agent-core, the only installed package listed next.
        assertTrue(clui.run("deploy agent localhost").contains("The agent was deployed"));
        assertEquals("agent-core,HP-UX,3.1.0.42\nStatus: 0\n", clui.run("-f csv list installed packages localhost"));
        // -packagesets mail adds agent-exchange.
        clui.run("deploy agent localhost -packagesets mail");
        assertTrue(clui.run("-f csv list installed packages localhost").contains("agent-exchange,HP-UX,3.1.0.30"));
        // If any listed set is unknown the command fails with status 1, and nothing from the known
        // databases set is installed either.
        String out = clui.run("deploy agent localhost -packagesets databases,nosuch", 1);
        assertTrue(out, out.contains("No such package set for the host."));
        assertTrue(!clui.run("list installed packages localhost").contains("agent-oracle"));
        out = clui.run("deploy agent nohost", 1);
        assertTrue(out, out.contains("The host is not known"));
    }

    @Test
    public void availableUpdatesAreNewerOrMissingPackages() throws Exception {
        Clui clui = new Clui(false);
        DeployAgent agent = host("127.0.0.2", HPUX);
        agent.updateInstallation(new Update(new InstallPackage("agent-core", HPUX, new Version(3, 1, 0, 30)), Update.INSTALL));
        clui.run("add deploy host 127.0.0.2 -user root -password pw");
        String out = clui.run("-f csv list available packages 127.0.0.2");
        // The available list starts with the newer agent-core and goes on with packages not yet
        // installed, such as agent-exchange.
        assertTrue(out, out.startsWith("agent-core,HP-UX,3.1.0.42\nagent-exchange,"));
        assertTrue(clui.run("-f csv list installed packages 127.0.0.2").startsWith("agent-core,HP-UX,3.1.0.30\n"));
        out = clui.run("list available packages nohost", 1);
        assertTrue(out, out.contains("The host is not known"));
    }

    @Test
    public void listDeploymentStatusOfAllHostsOrOne() throws Exception {
        Clui clui = server();
        host("127.0.0.3", HPUX);
        clui.run("add deploy host 127.0.0.3 -user root -password pw");
        clui.run("deploy agent localhost");
        String out = clui.run("-f csv list deployment status");
        // A deployed host shows its packages, its last operation and that operation's result.
        assertTrue(out, out.contains("localhost,HP-UX,deployed,agent-core,[INSTALL agent-core 3.1.0.42],succeeded\n"));
        // A host that was only added shows "not deployed", with "add host" as its last operation.
        assertTrue(out, out.contains("127.0.0.3,HP-UX,not deployed,,add host,succeeded\n"));
        out = clui.run("-f csv list deployment status 127.0.0.3");
        // Naming a host limits the listing to that host's row.
        assertEquals("127.0.0.3,HP-UX,not deployed,,add host,succeeded\nStatus: 0\n", out);
    }

    @Test
    public void agentStatusReport() throws Exception {
        Clui clui = server();
        clui.run("deploy agent localhost");
        assertEquals("Host agent,agent-core,yes,running,3.1.0.42\nStatus: 0\n", clui.run("-f csv show agent status localhost"));
        String out = clui.run("show agent status nohost.invalid", 1);
        // A name that does not resolve ends with status 1.
        assertTrue(out, out.contains("cannot be resolved"));
    }

    @Test
    public void removeHost() throws Exception {
        Clui clui = server();
        assertTrue(clui.run("remove deploy host localhost", 0).contains("The host was removed"));
        // A second removal fails with status 1, and afterwards the status listing is empty.
        assertTrue(clui.run("remove deploy host localhost", 1).contains("The host is not known"));
        assertEquals("Status: 0\n", clui.run("-f csv list deployment status"));
    }
}
