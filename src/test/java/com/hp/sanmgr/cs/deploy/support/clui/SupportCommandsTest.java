/*
 * Runs the deployment support commands through an in-process command interpreter and checks their
 * printed output by substring. Most tests first identify one or two hosts. They then send install,
 * update, configure or control commands and read the effects back through the list and record
 * commands. Each check therefore depends on the commands run before it in the same method. The
 * last two tests call the message and parser classes directly: one turns a control message into
 * its event form and back, and the other feeds good and bad versions and addresses to the common
 * parser.
 */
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
    /**
     * JUnit builds a new instance of this class for every test method, so each test gets its own
     * interpreter object.
     */
    private final Clui clui = new Clui(false);

    /** Both hosts of the SAN description identified: localhost (HP-UX) and hostb (Linux). */
    private void identifyBoth() throws Exception {
        clui.run("identify system localhost -user root -password pw", 0);
        clui.run("identify system hostb -user admin -password pw", 0);
    }

    /**
     * Each part is searched as a plain substring, so parts may match anywhere and in any order.
     * The whole output is the failure message, which shows what was printed when a part is
     * missing.
     */
    private void assertHas(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out, out.contains(part));
        }
    }

    @Test
    public void reloadAndListPackagesAndToolkit() throws Exception {
        assertHas(clui.run("reload deploy packages", 0), "Packages available for deployment reloaded.");
        // Two versions of one package are listed with the lower one first. The total counts all
        // seven packages, not only the two checked.
        assertHas(clui.run("list deploy packages", 0), "Package: agent-core 3.1.0.30\nPackage: agent-core 3.1.0.42\n", "Total packages 7");
        assertHas(clui.run("reload deploy toolkit", 0), "toolkit definition files reloaded");
        assertHas(clui.run("show deploy toolkit", 0), "Definition: remove on Linux x86 *: rpm -e {package}", "Total tool definitions 4");
    }

    @Test
    public void listPackagesOfAnOsItsDefaultsAndAllSystems() throws Exception {
        // An OS typed without a version is echoed with '*' in the version's place.
        assertHas(clui.run("list os packages Linux x86", 0), "Packages for OS 'Linux x86 *'.", "agent-oracle 3.1.0.30", "Total packages 2");
        assertHas(clui.run("list os packages HP-UX PA-RISC 11.11", 0), "Total packages 5");
        assertHas(clui.run("list default packages Linux x86 2.6", 0), "Package: agent-core 3.1.0.42", "Total packages 1");
        // An OS that no package names still exits with 0 and reports zero packages.
        assertHas(clui.run("list default packages AIX power", 0), "Total packages 0");
        assertHas(clui.run("list operating systems", 0), "OS: HP-UX PA-RISC 11.11.0.0", "OS: Linux x86 *", "Total operating systems 2");
    }

    @Test
    public void identifyListAndRemoveSystems() throws Exception {
        identifyBoth();
        // The test expects this third identification to leave no environment behind, since the
        // listing below still counts 2.
        clui.run("identify system nohost -user root -password pw", 0);
        // The first host's block is checked whole: login, OS with its padded version, then its
        // properties, with the status running after identification.
        assertHas(clui.run("list deploy systems", 0), "System: localhost\nLogin: root\nOperating system: HP-UX PA-RISC 11.11.0.0\n"
                  + "Properties:\n  status:running\n", "System: hostb\nLogin: admin", "Total system environments 2");
        assertHas(clui.run("remove deploy system hostb", 0), "System 'hostb' removed.");
        // Removing the same system a second time reports 'not removed' instead of failing.
        assertHas(clui.run("remove deploy system hostb", 0), "System 'hostb' not removed.");
        assertHas(clui.run("list deploy systems", 0), "Total system environments 1");
    }

    @Test
    public void listAndRemoveRecords() throws Exception {
        identifyBoth();
        // hostb is identified twice, yet the test expects just two records, one 'add host' and one
        // 'identify system'.
        clui.run("identify system hostb -user root -password pw", 0);
        assertHas(clui.run("list deploy records hostb", 0), "add host: succeeded", "identify system: succeeded", "Total records 2");
        assertHas(clui.run("remove deploy records hostb", 0), "Records for 'hostb' removed.");
        assertHas(clui.run("remove deploy records hostb", 0), "Records for 'hostb' not removed.");
        assertHas(clui.run("list deploy records hostb", 0), "Total records 0");
    }

    @Test
    public void installAllAndTheFramework() throws Exception {
        // Only hostb is identified here. localhost gets its credentials from the install command
        // on the next line.
        clui.run("identify system hostb -user admin -password pw", 0);
        assertHas(clui.run("install all packages localhost -user root -password pw", 0), "Sent full installation request for 'localhost'.");
        assertHas(clui.run("install framework hostb", 0), "Sent framework installation request for 'hostb'.");
        // localhost ends up with four packages and hostb with agent-core only. The '=' right after
        // a list checks that nothing else is listed before the next line starting with '='.
        assertHas(clui.run("list deploy systems", 0), "Packages installed:\n  agent-core 3.1.0.42\n  agent-exchange 3.1.0.30\n"
                  + "  agent-oracle 3.1.0.30\n  agent-sqlserver 3.1.0.30\n", "Packages installed:\n  agent-core 3.1.0.42\n=");
        // A full installation is logged as one record that names an INSTALL for each package.
        assertHas(clui.run("list deploy records localhost", 0), "[INSTALL agent-core 3.1.0.42, INSTALL agent-exchange 3.1.0.30, "
                  + "INSTALL agent-oracle 3.1.0.30, INSTALL agent-sqlserver 3.1.0.30]: succeeded");
        assertHas(clui.run("uninstall framework localhost", 0), "Sent framework uninstallation request for 'localhost'.");
        assertHas(clui.run("list deploy records localhost", 0), "[REMOVE agent-core 3.1.0.42, REMOVE agent-exchange 3.1.0.30, "
                  + "REMOVE agent-oracle 3.1.0.30, REMOVE agent-sqlserver 3.1.0.30]: succeeded");
        // After the framework is uninstalled, localhost lists no installed packages.
        assertHas(clui.run("list deploy systems", 0), "Packages installed:\n=");
    }

    @Test
    public void installAllSendsThePackagesOfTheOsGiven() throws Exception {
        // The OS words after the credentials choose whose packages the request carries.
        assertHas(clui.run("install all packages localhost -user root -password pw Linux x86", 0), "Sent full installation request");
        // The request carries the Linux packages only, which the HP-UX host passes by.
        assertHas(clui.run("list deploy records localhost", 0), "no change: succeeded", "Total records 2");
    }

    @Test
    public void updateOnePackageByTypeWord() throws Exception {
        identifyBoth();
        // The type word matches regardless of case. A package named without a version is echoed as
        // 'agent-oracle *'.
        assertHas(clui.run("update package hostb Install agent-oracle", 0), "Sent update request 'INSTALL' for package 'agent-oracle *'");
        assertHas(clui.run("update package hostb R agent-oracle", 0), "'REMOVE'");
        // Here 'R' gives REMOVE, while a word that names no type gives UPGRADE.
        assertHas(clui.run("update package hostb anything agent-core", 0), "'UPGRADE'");
        clui.run("update package hostb install agent-exchange", 0);
        // INSTALL and UPGRADE records show a resolved version, while REMOVE keeps '*'. The
        // agent-exchange install is expected to fail as not in the catalogue.
        assertHas(clui.run("list deploy records hostb", 0), "[INSTALL agent-oracle 3.1.0.30]: succeeded", "[REMOVE agent-oracle *]: succeeded",
                  "[UPGRADE agent-core 3.1.0.42]: succeeded", "INSTALL agent-exchange *: not in the catalogue: failed");
        // The oracle agent was installed and then removed, and exchange failed, so hostb keeps
        // only agent-core.
        assertHas(clui.run("list deploy systems", 0), "System: hostb", "Packages installed:\n  agent-core 3.1.0.42\n=");
    }

    @Test
    public void configureTheAgentByTypeWord() throws Exception {
        identifyBoth();
        // The words 'add', 'co' and 'AD' are expected to select add access, update configuration
        // and assume ownership respectively.
        assertHas(clui.run("configure agent hostb add", 0), "Sent configuration request for 'hostb'. Add access.");
        assertHas(clui.run("configure agent hostb co", 0), "Update configuration.");
        assertHas(clui.run("configure agent hostb AD", 0), "Assume ownership.");
        assertHas(clui.run("list deploy records hostb", 0), "add access", "update configuration: succeeded", "assume ownership: succeeded");
        // The configuration is printed as the component name followed by its entries, each
        // indented two spaces as 'KEY = value'.
        assertHas(clui.run("get agent config hostb server", 0), "Configuration for 'server' on agent 'hostb' is:\nserver\n  SERVER_HOST = ");
        assertHas(clui.run("get agent config hostb msuid", 0), "msuid\n  msuid = ");
    }

    @Test
    public void controlTheAgentByTypeWord() throws Exception {
        identifyBoth();
        // Each row holds the type word, the reply text the test expects, and the status expected
        // afterwards in the system list. 'halt' is not a known word: the reply is an error and the
        // status stays running.
        String[][] words = { { "stop", "Stop agent.", "status:stopped" }, { "start", "Start agent.", "status:running" },
                             { "framework", "Agent framework mode.", "status:framework" }, { "restart", "Restart agent.", "status:running" },
                             { "reboot", "Reboot system", "status:running" }, { "halt", "Error, unknown request.", "status:running" } };
        for (String[] w : words) {
            assertHas(clui.run("control agent localhost " + w[0], 0), "Sent agent control request for 'localhost'. " + w[1]);
            assertHas(clui.run("list deploy systems", 0), w[2]);
        }
        // The record for the unknown request is logged as failed rather than dropped.
        assertHas(clui.run("list deploy records localhost", 0), "Control agent, framework mode: succeeded", "Control agent, unknown request: failed");
    }

    @Test
    public void getAndSetAgentConfigurationAndListComponents() throws Exception {
        identifyBoth();
        // Access is configured first so there is an 'access' configuration to read and set.
        clui.run("configure agent localhost add", 0);
        assertHas(clui.run("get agent config localhost access", 0), "Configuration for 'access' on agent 'localhost' is:\naccess\n  ");
        assertHas(clui.run("set agent config localhost access", 0), "Sent:\n'access'\nTo agent 'localhost'.");
        // After the set, the whole output is compared exactly, ending in 'Status: 0'.
        assertEquals("Configuration for 'access' on agent 'localhost' is:\naccess\nStatus: 0\n", clui.run("get agent config localhost access", 0));
        assertHas(clui.run("list agent components hostb", 0), "Loaded components on agent 'hostb'\nInterface 'DeployAgentComponent'\n");
    }

    @Test
    public void messagesAreLoggedWhileListenedTo() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // Standard error is redirected into a buffer with autoflush on, so the message lines
        // printed while listening are captured. The finally block restores it even when an
        // assertion fails.
        System.setErr(new PrintStream(log, true));
        try {
            assertHas(clui.run("listen deploy messages", 0), "Now listening for deployment messages.");
            clui.run("identify system hostb -user admin -password pw", 0);
            clui.run("install framework hostb", 0);
            assertHas(clui.run("deafen deploy messages", 0), "Now stopped listening for deployment messages.");
            clui.run("configure agent hostb add", 0);
        } finally {
            System.setErr(err);
        }
        // The identification messages must appear as this one contiguous block, in this order.
        assertHas(log.toString(), "RECEIVED EVENT: com.hp.sanmgr.cs.deploy.common.messages.SystemMessage\n"
                  + "deployment.deployment: ALL_REQUESTS\ndeployment.deployment: ALL_RESULT\ndeployment.deployment: SYS_ID_RESULT\n"
                  + "deployment.deployment: ALL_ENVIRONMENT\ndeployment.deployment: ADD_ENVIRONMENT\n"
                  + "deployment.deployment: Identify system 'hostb': succeeded\n",
                  "INSTALL_RESULT", "Update agent installed packages 'hostb': succeeded");
        assertTrue(log.toString(), !log.toString().contains("Add access"));
    }

    @Test
    public void restoreEventReadsBackAMessageAndRefusesOtherPayloads() {
        // The test expects code 4 to print as 'stop' in the message text.
        DeployMessage sent = new ControlAgent(new SystemId("hostb"), 4);
        sent.setResult("succeeded");
        // Converting to the event form and back must keep the class, the text with its result, and
        // the id.
        DeployMessage back = DeployMessage.restoreEvent(sent.toEvent());
        assertEquals(ControlAgent.class, back.getClass());
        assertEquals("Control agent, stop 'hostb': succeeded", back.toString());
        assertEquals(DeployMessage.CONTROL_AGENT, back.getId());
        // The message object itself, arbitrary bytes and null must each throw
        // IllegalArgumentException. The AssertionError from fail() is not caught, so a payload
        // that is accepted fails the test.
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
        // Row 0 holds bad versions: five parts, a non-number, and empty text. Row 1 holds bad
        // addresses: a host name, three parts, an octet above 255, and an empty part.
        String[][] bad = { { "1.2.3.4.5", "11.x", "" }, { "localhost", "1.2.3", "1.2.3.256", "1.2..4" } };
        for (int i = 0; i < bad.length; i++) {
            for (String text : bad[i]) {
                try {
                    // The row index picks the parser. Both parsers must refuse with
                    // NumberFormatException.
                    Object o = i == 0 ? CommonParser.parseVersion(text) : CommonParser.parseIpAddress(text);
                    fail(text);
                } catch (NumberFormatException e) {
                    // refused
                }
            }
        }
    }
}
