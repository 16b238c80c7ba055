/*
 * Starts a management server or a host agent, runs each command line through a fresh
 * CLISyntaxParserHandler and prints the resulting status. The constructor builds a
 * LocalComponentMgr over a ServerFramework whose profile and descriptor carry the service name and
 * a random unique id. Its config points the syntax parser at the service's config and lib
 * directories under rteRoot. Both modes read the SAN description through a DDTServer. The server
 * mode registers licensing, discovery, events and deployment and wires every described host's
 * agent into SharedJCoreConnection. The agent mode instead registers its own host's agent
 * components directly, and run then uses that one shared manager for every line.
 */
package com.hp.sanmgr.cs.clui;

import com.hp.jcore.clif.CLIReturnStatus;
import com.hp.jcore.clif.server.CLIClient;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.framework.ClientComponentMgr;
import com.hp.jcore.framework.LocalComponentMgr;
import com.hp.jcore.framework.ServerFramework;
import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.jcore.framework.SharedJCoreConnection;
import com.hp.jcore.propserver.LocalPropertyServer;
import com.hp.jcore.util.ProfileDictionary;
import com.hp.jcore.util.PropertyDB;
import com.hp.jcore.util.RemoteOutputStream;
import com.hp.sanmgr.cs.cfg.framework.Configurable;
import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.Name;
import com.hp.sanmgr.cs.cfg.framework.StringProperty;
import com.hp.sanmgr.cs.ddt.DDTServer;
import com.hp.sanmgr.cs.deploy.agent.DeployAgent;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.util.CommonParser;
import com.hp.sanmgr.cs.deploy.server.DeployServer;
import com.hp.sanmgr.cs.le.LicensingEngine;
import com.hp.sanmgr.cs.plugin.Collector;
import com.hp.sanmgr.hostagent.dial.Dial;
import com.hp.sanmgr.model.Host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.UUID;
import java.util.Vector;

/**
 * The start: builds the management server, or with -hostagent the host agent, and serves the
 * command lines read from standard input, one a line, until end of input or "exit". A line is
 * [-u user] [-p password] [-l locale] [-f csv|text|xml] [-v] command words...; words may be
 * quoted with ".
 */
public class CluiServer {
    /**
     * The position of a word in this array is the format code passed to CLIClient; -1 stands for
     * no -f option.
     */
    private static final String[] FORMATS = { "csv", "text", "xml" };
    private final LocalComponentMgr componentMgr;

    /**
     * hostAgent picks the service name, the syntax directories and the components that get
     * registered. rteRoot is the base for managementserver/ or hostagent/ and for the default
     * stubs/san.xml.
     */
    public CluiServer(boolean hostAgent, String rteRoot) throws IOException {
        ResourceBundle res = ResourceBundle.getBundle("com.hp.sanmgr.cs.clui.resource.CLISyntaxParserHandler");
        String service = hostAgent ? "hostagent" : "managementserver";
        ProfileDictionary profile = new ProfileDictionary();
        // The resource key chooses which of the bundle's service names the framework runs under.
        profile.setStringValue("SERVICE_NAME", res.getString(hostAgent ? "^agent_service_name" : "^server_service_name"));
        ServiceDescriptor descriptor = new ServiceDescriptor();
        descriptor.setStringValue("SERVICE_NAME", profile.getStringValue("SERVICE_NAME"));
        // A new id is made on each start, and the deploy server receives it as this management
        // server's id.
        descriptor.setStringValue("UniqueID", UUID.randomUUID().toString());
        PropertyDB config = new PropertyDB();
        // For example, with rteRoot /opt/rte in server mode, syntax files are read from
        // /opt/rte/managementserver/config with the .stx extension, or .esx when encrypted.
        config.setString(null, "syntaxDir", new File(rteRoot, service + "/config").getPath());
        config.setString(null, "syntaxExt", ".stx");
        config.setString(null, "encryptedSyntaxExt", ".esx");
        config.setString(null, "syntaxJarBaseDir", new File(rteRoot, service + "/lib").getPath());
        config.setString(null, "syntaxDefaultResources", "com.hp.sanmgr.cs.clui.handlers.resource.common_30");
        componentMgr = new LocalComponentMgr(new ServerFramework(profile, descriptor), config);
        // The syntax parsers are cached across handlers; a new start reads its own syntax files.
        CLISyntaxParserHandler.clearParsers();
        componentMgr.register("SERVER_PROPERTY_SERVER", new LocalPropertyServer());
        // The network, as the discovery engine reads it from the SAN description.
        DDTServer ddt = new DDTServer(System.getProperty("san", new File(rteRoot, "stubs/san.xml").getPath()));
        // The description is read once here, and both branches look up their hosts in this list.
        List description = ddt.getDescription();
        if (!hostAgent) {
            componentMgr.register("LicensingEngine", new LicensingEngine());
            componentMgr.register("DDT", ddt);
            // The discovery engine runs a cycle when the server starts.
            ddt.triggerCycle();
            componentMgr.register("EVENT_SERVER", new LocalEventServer());
            // This takes the event server registered on the line above, so these two registrations
            // must stay in this order.
            componentMgr.register("CSDeployServer", new DeployServer(descriptor.getStringValue("UniqueID"), (LocalEventServer)componentMgr.getInterface("EVENT_SERVER")));
            // The agents of the hosts of the SAN description, reached in process.
            for (Iterator i = description.iterator(); i.hasNext(); ) {
                Object o = i.next();
                if (o instanceof Host) {
                    // Each described host gets its own set of agent components, built by agent()
                    // and reachable under the host's name.
                    SharedJCoreConnection.addHost(((Host)o).getName(), agent((Host)o, ddt));
                }
            }
        } else {
            // The agent of this host (-Dhost=, by default localhost) serves its own components.
            String name = System.getProperty("host", "localhost");
            Host host = null;
            for (Iterator i = description.iterator(); i.hasNext(); ) {
                Object o = i.next();
                // Keeps the last Host whose name matches, compared without regard to case; if no
                // host matches, host stays null.
                host = o instanceof Host && ((Host)o).getName().equalsIgnoreCase(name) ? (Host)o : host;
            }
            if (host == null) {
                throw new IOException("The SAN description has no host " + name);
            }
            ClientComponentMgr agent = agent(host, ddt);
            // The collections are those of the management server that owns this host.
            Configuration owner = ((Configurable)agent.getInterface("DeployAgentComponent")).getConfiguration(new Name("msuid"));
            // Only the first property of the msuid configuration is read, and it must be a
            // StringProperty or the cast fails.
            if (owner != null && owner.properties().hasMoreElements()) {
                descriptor.setStringValue("MANAGEMENT_SERVER_UID", ((StringProperty)owner.properties().nextElement()).stringValue());
            }
            // Every agent component is registered under the same name in this process's manager,
            // so handlers find DeployAgentComponent, Dial_IfServer and CollectorComponent locally.
            for (Iterator i = agent.listInterfaces().iterator(); i.hasNext(); ) {
                String component = (String)i.next();
                componentMgr.register(component, agent.getInterface(component));
            }
        }
    }

    /** The components of the agent of a host; its osName reads "id platform version". */
    static ClientComponentMgr agent(Host host, DDTServer ddt) {
        // For an osName of "HP-UX ia64 11.31", the id is HP-UX, the platform is ia64 and "11.31"
        // goes to CommonParser.parseVersion. An osName with fewer than three words throws
        // ArrayIndexOutOfBoundsException.
        String[] os = host.getOsName().split(" ");
        ClientComponentMgr agent = new ClientComponentMgr(null);
        agent.register("DeployAgentComponent", new DeployAgent(host.getName(),
            new OperatingSystem(os[0], os[1], CommonParser.parseVersion(os[2]))));
        agent.register("Dial_IfServer", new Dial(host, ddt));
        agent.register("CollectorComponent", new Collector(host, ddt.getDescription()));
        return agent;
    }

    public LocalComponentMgr getComponentMgr() {
        return componentMgr;
    }

    /** Runs one command line, printing its output and status to out; returns the status code. */
    public int run(String line, PrintStream out) throws IOException {
        Vector words = split(line);
        String user = null;
        String password = null;
        Locale locale = Locale.getDefault();
        int format = -1;
        boolean verbose = false;
        // Options are taken only while the first word starts with a dash; the first word without
        // one begins the command.
        while (!words.isEmpty() && ((String)words.firstElement()).startsWith("-")) {
            String option = (String)words.remove(0);
            // -v takes no value, so the loop goes straight on to the next word.
            if (option.equals("-v")) {
                verbose = true;
                continue;
            } else if (words.isEmpty() || !"-u -p -l -f".contains(option)) {
                words.add(0, option);
                break;
            }
            // A value option consumes the next word whatever it is, even one that starts with a
            // dash.
            String value = (String)words.remove(0);
            if (option.equals("-u")) {
                user = value;
            } else if (option.equals("-p")) {
                password = value;
            } else if (option.equals("-l")) {
                // For example, -l en_US becomes the tag en-US, giving English (United States).
                locale = Locale.forLanguageTag(value.replace('_', '-'));
            } else {
                // Matching ignores case, so -f XML gives 2; any word other than csv, text or xml
                // gives -1.
                format = java.util.Arrays.asList(FORMATS).indexOf(value.toLowerCase());
            }
        }
        // One stream serves as both the client's output stream and its error stream.
        RemoteOutputStream output = new RemoteOutputStream(out);
        CLISyntaxParserHandler handler = new CLISyntaxParserHandler();
        handler.setClient(componentMgr, componentMgr.getConfig(), new CLIClient(
            (String[])words.toArray(new String[0]), user, password, locale, format, verbose, output, output));
        // A new handler is made for each line and then set up, initialized, executed and asked for
        // its status, in that order.
        handler.initialize();
        handler.execute();
        CLIReturnStatus status = handler.getStatus();
        // The status code is printed before the optional status text and is also returned to the
        // caller.
        out.println("Status: " + status.getCode());
        if (status.getText() != null) {
            out.println(status.getText());
        }
        return status.getCode();
    }

    /** Splits a line into words at blanks; a word in double quotes may hold blanks. */
    static Vector split(String line) {
        Vector words = new Vector();
        StringBuffer word = null;
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // A quote toggles quoting and starts a word even if nothing follows, so "" yields an
            // empty word; the quote characters are never kept. For example, set "a b"c gives the
            // words set and a bc.
            if (c == '"') {
                quoted = !quoted;
                word = word == null ? new StringBuffer() : word;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (word != null) {
                    words.addElement(word.toString());
                }
                word = null;
            } else {
                word = (word == null ? new StringBuffer() : word).append(c);
            }
        }
        // The last word has no blank after it, so it is added here; an unclosed quote simply runs
        // to the end of the line.
        if (word != null) {
            words.addElement(word.toString());
        }
        return words;
    }

    public static void main(String[] args) throws IOException {
        // Only a first argument of exactly -hostagent selects agent mode; all other arguments are
        // ignored.
        boolean hostAgent = args.length > 0 && args[0].equals("-hostagent");
        // rteroot defaults to the working directory.
        CluiServer server = new CluiServer(hostAgent, System.getProperty("rteroot", System.getProperty("user.dir")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // exit is matched after trimming, and blank lines are skipped rather than run.
        while ((line = in.readLine()) != null && !line.trim().equals("exit")) {
            if (line.trim().length() > 0) {
                server.run(line, System.out);
            }
        }
    }
}
