/*
 * Tests per-host deployment commands: adding targets and changing their logins, setting an
 * alternate address, claiming hosts, updating and undeploying package sets, listing package sets
 * and granting host access. It uses server() and host() from DeployCluiHandlerTest. The claim test
 * uses two Clui instances as two management servers sharing one host registered with host(), so
 * each server sees the other's claim. Unknown host names end with status 1 and a "not known" or
 * "cannot be reached" message.
 */
package com.hp.sanmgr.cs.deploy.clui;

import static com.hp.sanmgr.cs.deploy.clui.DeployCluiHandlerTest.host;
import static com.hp.sanmgr.cs.deploy.clui.DeployCluiHandlerTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.sanmgr.cs.clui.Clui;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.Version;

import org.junit.Test;

public class HostAgentDeployCluiHandlerTest {

    @Test
    public void addTargetHostAndChangeItsLogin() throws Exception {
        Clui clui = new Clui(false);
        assertTrue(clui.run("add deploy host localhost -user root -password pw", 0).contains("added as a deployment target"));
        // A name never registered with host() cannot be reached, so it is not added.
        assertTrue(clui.run("add deploy host nohost -user root -password pw", 1).contains("cannot be reached"));
        assertTrue(clui.run("set deploy login localhost -user admin -password pw2", 0).contains("login of the host was changed"));
        clui.run("set deploy login nohost -user admin -password pw2", 1);
    }

    @Test
    public void setAlternateAddress() throws Exception {
        Clui clui = server();
        assertTrue(clui.run("set host address localhost 10.0.0.9", 0).contains("alternate address of the host was set"));
        assertTrue(clui.run("set host address nohost 10.0.0.9", 1).contains("not known"));
    }

    @Test
    public void claimHostRefusesAnotherServersHostUnlessPersist() throws Exception {
        host("127.0.0.4", DeployCluiHandlerTest.HPUX);
        Clui a = new Clui(false);
        Clui b = new Clui(false);
        a.run("add deploy host 127.0.0.4 -user root -password pw");
        b.run("add deploy host 127.0.0.4 -user root -password pw");
        assertTrue(a.run("claim host 127.0.0.4").contains("now owns"));
        // Claiming a host already owned ends with status 1.
        assertTrue(a.run("claim host 127.0.0.4", 1).contains("already owns"));
        assertTrue(b.run("claim host 127.0.0.4", 1).contains("owned by another management server"));
        // -w takes the host over from the other server, after which the first server is refused in
        // turn.
        assertTrue(b.run("claim host 127.0.0.4 -w", 0).contains("now owns"));
        assertTrue(a.run("claim host 127.0.0.4").contains("owned by another management server"));
        a.run("set agent config 127.0.0.4 msuid", 0); // an empty "msuid": nobody owns the host
        assertTrue(a.run("claim host 127.0.0.4", 0).contains("now owns"));
        assertTrue(a.run("claim host 127.0.0.4", 1).contains("already owns"));
        // Without -w an unknown host is reported as unreachable; with -w it is reported as not
        // known.
        assertTrue(a.run("claim host nohost").contains("cannot be reached"));
        assertTrue(a.run("claim host nohost -w").contains("not known"));
    }

    @Test
    public void updateAndUndeployPackageSets() throws Exception {
        Clui clui = server();
        assertTrue(clui.run("update agent localhost").contains("The agent on the host was updated"));
        // Two sets are added to the host's packages in one update.
        clui.run("update agent localhost -packagesets mail,databases", 0);
        String out = clui.run("-f csv list deployment status");
        // The package names are quoted because they form one CSV field that contains commas.
        assertTrue(out, out.contains("deployed,\"agent-core, agent-exchange, agent-oracle, agent-sqlserver\""));
        // The unknown set name is given in the message, and the status is 1.
        assertEquals("No such package set for the host: nosuch\nStatus: 1\n", clui.run("update agent localhost -packagesets nosuch"));
        // Undeploying one set removes its packages and keeps the rest.
        assertTrue(clui.run("undeploy agent localhost -packagesets databases").contains("were removed"));
        out = clui.run("-f csv list installed packages localhost");
        assertTrue(out, out.contains("agent-exchange") && !out.contains("agent-oracle"));
        // Undeploying without -packagesets removes every package, leaving an empty listing.
        clui.run("undeploy agent localhost");
        assertEquals("Status: 0\n", clui.run("-f csv list installed packages localhost"));
        assertTrue(clui.run("undeploy agent nohost").contains("not known"));
    }

    @Test
    public void listPackageSetsAndThePackagesOfOne() throws Exception {
        Clui clui = server();
        // The sets are sorted by name; listing one set shows its packages with their versions.
        assertEquals("databases\nmail\nStatus: 0\n", clui.run("-f csv list packagesets localhost"));
        assertEquals("agent-oracle,3.1.0.30\nagent-sqlserver,3.1.0.30\nStatus: 0\n",
                     clui.run("-f csv list packageset localhost databases"));
        assertEquals("No such package set for the host: nosuch\nStatus: 1\n", clui.run("list packageset localhost nosuch"));
        // The Linux catalogue lacks a package of its one set, so no set can be installed there.
        host("127.0.0.5", new OperatingSystem("Linux", "x86", new Version(2, 6, 0, 0)));
        clui.run("add deploy host 127.0.0.5 -user root -password pw");
        // Only the status line remains, since no set can be offered.
        assertEquals("Status: 0\n", clui.run("-f csv list packagesets 127.0.0.5"));
    }

    @Test
    public void addHostAccess() throws Exception {
        Clui clui = server();
        assertTrue(clui.run("add host access localhost", 0).contains("now accepts"));
        // An unknown host ends with status 1.
        assertTrue(clui.run("add host access nohost", 1).contains("not known"));
    }
}
