package com.hp.sanmgr.cs.deploy.support.clui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.sanmgr.cs.clui.Clui;
import com.hp.sanmgr.cs.deploy.common.SystemId;
import com.hp.sanmgr.cs.deploy.common.messages.ControlAgent;
import com.hp.sanmgr.cs.deploy.common.messages.DeployMessage;
import com.hp.sanmgr.cs.deploy.common.util.CommonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SupportCommandsTest {
    private final Clui clui = new Clui(false);

    private String run(String line) throws Exception {
        String out = clui.run(line);
        assertEquals(out, 0, clui.status);
        return out;
    }

    /** Both hosts of the SAN description identified: localhost (HP-UX) and hostb (Linux). */
    private void identifyBoth() throws Exception {
        run("identify system localhost -user root -password pw");
        run("identify system hostb -user admin -password pw");
    }

    private void assertHas(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out, out.contains(part));
        }
    }

    @Test
    public void reloadAndListPackagesAndToolkit() throws Exception {
        assertHas(run("reload deploy packages"), "Packages available for deployment reloaded.");
        assertHas(run("list deploy packages"), "Package: agent-core 3.1.0.30\nPackage: agent-core 3.1.0.42\n", "Total packages 7");
        assertHas(run("reload deploy toolkit"), "toolkit definition files reloaded");
        assertHas(run("show deploy toolkit"), "Definition: remove on Linux x86 *: rpm -e {package}", "Total tool definitions 4");
    }

    @Test
    public void listPackagesOfAnOsItsDefaultsAndAllSystems() throws Exception {
        assertHas(run("list os packages Linux x86"), "Packages for OS 'Linux x86 *'.", "agent-oracle 3.1.0.30", "Total packages 2");
        assertHas(run("list os packages HP-UX PA-RISC 11.11"), "Total packages 5");
        assertHas(run("list default packages Linux x86 2.6"), "Package: agent-core 3.1.0.42", "Total packages 1");
        assertHas(run("list default packages AIX power"), "Total packages 0");
        assertHas(run("list operating systems"), "OS: HP-UX PA-RISC 11.11.0.0", "OS: Linux x86 *", "Total operating systems 2");
    }

    @Test
    public void identifyListAndRemoveSystems() throws Exception {
        identifyBoth();
        run("identify system nohost -user root -password pw");
        assertHas(run("list deploy systems"), "System: localhost\nLogin: root\nOperating system: HP-UX PA-RISC 11.11.0.0\n"
                  + "Properties:\n  status:running\n", "System: hostb\nLogin: admin", "Total system environments 2");
        assertHas(run("remove deploy system hostb"), "System 'hostb' removed.");
        assertHas(run("remove deploy system hostb"), "System 'hostb' not removed.");
        assertHas(run("list deploy systems"), "Total system environments 1");
    }

    @Test
    public void listAndRemoveRecords() throws Exception {
        identifyBoth();
        run("identify system hostb -user root -password pw");
        assertHas(run("list deploy records hostb"), "add host: succeeded", "identify system: succeeded", "Total records 2");
        assertHas(run("remove deploy records hostb"), "Records for 'hostb' removed.");
        assertHas(run("remove deploy records hostb"), "Records for 'hostb' not removed.");
        assertHas(run("list deploy records hostb"), "Total records 0");
    }

    @Test
    public void installAllAndTheFramework() throws Exception {
        run("identify system hostb -user admin -password pw");
        assertHas(run("install all packages localhost -user root -password pw"), "Sent full installation request for 'localhost'.");
        assertHas(run("install framework hostb"), "Sent framework installation request for 'hostb'.");
        assertHas(run("list deploy systems"), "Packages installed:\n  agent-core 3.1.0.42\n  agent-exchange 3.1.0.30\n"
                  + "  agent-oracle 3.1.0.30\n  agent-sqlserver 3.1.0.30\n", "Packages installed:\n  agent-core 3.1.0.42\n=");
        assertHas(run("list deploy records localhost"), "[INSTALL agent-core 3.1.0.42, INSTALL agent-exchange 3.1.0.30, "
                  + "INSTALL agent-oracle 3.1.0.30, INSTALL agent-sqlserver 3.1.0.30]: succeeded");
        assertHas(run("uninstall framework localhost"), "Sent framework uninstallation request for 'localhost'.");
        assertHas(run("list deploy records localhost"), "[REMOVE agent-core 3.1.0.42, REMOVE agent-exchange 3.1.0.30, "
                  + "REMOVE agent-oracle 3.1.0.30, REMOVE agent-sqlserver 3.1.0.30]: succeeded");
        assertHas(run("list deploy systems"), "Packages installed:\n=");
    }

    @Test
    public void updateOnePackageByTypeWord() throws Exception {
        identifyBoth();
        assertHas(run("update package hostb Install agent-oracle"), "Sent update request 'INSTALL' for package 'agent-oracle *'");
        assertHas(run("update package hostb R agent-oracle"), "'REMOVE'");
        assertHas(run("update package hostb anything agent-core"), "'UPGRADE'");
        run("update package hostb install agent-exchange");
        assertHas(run("list deploy records hostb"), "[INSTALL agent-oracle 3.1.0.30]: succeeded", "[REMOVE agent-oracle *]: succeeded",
                  "[UPGRADE agent-core 3.1.0.42]: succeeded", "INSTALL agent-exchange *: not in the catalogue: failed");
        assertHas(run("list deploy systems"), "System: hostb", "Packages installed:\n  agent-core 3.1.0.42\n=");
    }

    @Test
    public void configureTheAgentByTypeWord() throws Exception {
        identifyBoth();
        assertHas(run("configure agent hostb add"), "Sent configuration request for 'hostb'. Add access.");
        assertHas(run("configure agent hostb co"), "Update configuration.");
        assertHas(run("configure agent hostb AD"), "Assume ownership.");
        assertHas(run("list deploy records hostb"), "add access", "update configuration: succeeded", "assume ownership: succeeded");
        assertHas(run("get agent config hostb server"), "Configuration for 'server' on agent 'hostb' is:\nserver\n  SERVER_HOST = ");
        assertHas(run("get agent config hostb msuid"), "msuid\n  msuid = ");
    }

    @Test
    public void controlTheAgentByTypeWord() throws Exception {
        identifyBoth();
        String[][] words = { { "stop", "Stop agent.", "status:stopped" }, { "start", "Start agent.", "status:running" },
                             { "framework", "Agent framework mode.", "status:framework" }, { "restart", "Restart agent.", "status:running" },
                             { "reboot", "Reboot system", "status:running" }, { "halt", "Error, unknown request.", "status:running" } };
        for (String[] w : words) {
            assertHas(run("control agent localhost " + w[0]), "Sent agent control request for 'localhost'. " + w[1]);
            assertHas(run("list deploy systems"), w[2]);
        }
        assertHas(run("list deploy records localhost"), "Control agent, framework mode: succeeded", "Control agent, unknown request: failed");
    }

    @Test
    public void getAndSetAgentConfigurationAndListComponents() throws Exception {
        identifyBoth();
        run("configure agent localhost add");
        assertHas(run("get agent config localhost access"), "Configuration for 'access' on agent 'localhost' is:\naccess\n  ");
        assertHas(run("set agent config localhost access"), "Sent:\n'access'\nTo agent 'localhost'.");
        assertEquals("Configuration for 'access' on agent 'localhost' is:\naccess\nStatus: 0\n", run("get agent config localhost access"));
        assertHas(run("list agent components hostb"), "Loaded components on agent 'hostb'\nInterface 'DeployAgentComponent'\n");
    }

    @Test
    public void messagesAreLoggedWhileListenedTo() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));
        try {
            assertHas(run("listen deploy messages"), "Now listening for deployment messages.");
            run("identify system hostb -user admin -password pw");
            run("install framework hostb");
            assertHas(run("deafen deploy messages"), "Now stopped listening for deployment messages.");
            run("configure agent hostb add");
        } finally {
            System.setErr(err);
        }
        assertHas(log.toString(), "RECEIVED EVENT: com.hp.sanmgr.cs.deploy.common.messages.SystemMessage\n"
                  + "deployment.deployment: ALL_REQUESTS\ndeployment.deployment: ALL_RESULT\ndeployment.deployment: SYS_ID_RESULT\n"
                  + "deployment.deployment: ALL_ENVIRONMENT\ndeployment.deployment: ADD_ENVIRONMENT\n"
                  + "deployment.deployment: Identify system 'hostb': succeeded\n",
                  "INSTALL_RESULT", "Update agent installed packages 'hostb': succeeded");
        assertTrue(log.toString(), !log.toString().contains("Add access"));
    }

    @Test
    public void restoreEventReadsBackAMessageAndRefusesOtherPayloads() {
        DeployMessage sent = new ControlAgent(new SystemId("hostb"), 4);
        sent.setResult("succeeded");
        DeployMessage back = DeployMessage.restoreEvent(sent.toEvent());
        assertEquals(ControlAgent.class, back.getClass());
        assertEquals("Control agent, stop 'hostb': succeeded", back.toString());
        assertEquals(DeployMessage.CONTROL_AGENT, back.getId());
        for (Object payload : new Object[] { sent, "text".getBytes(), null }) {
            try {
                DeployMessage.restoreEvent(payload);
                fail();
            } catch (IllegalArgumentException e) {
                // refused
            }
        }
    }

    @Test
    public void commonParserRefusesWhatIsNotAVersionOrAnAddress() {
        assertEquals("11.11.0.0", CommonParser.parseVersion("11.11").toString());
        assertEquals("10.0.0.9", new SystemId(CommonParser.parseIpAddress("10.0.0.9")).toString());
        String[][] bad = { { "1.2.3.4.5", "11.x", "" }, { "localhost", "1.2.3", "1.2.3.256", "1.2..4" } };
        for (int i = 0; i < bad.length; i++) {
            for (String text : bad[i]) {
                try {
                    Object o = i == 0 ? CommonParser.parseVersion(text) : CommonParser.parseIpAddress(text);
                    fail(text);
                } catch (NumberFormatException e) {
                    // refused
                }
            }
        }
    }
}
