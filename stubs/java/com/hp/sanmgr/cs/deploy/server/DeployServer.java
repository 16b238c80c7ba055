// Stand-in for the deployment server of the management server, registered as "CSDeployServer":
// the hosts that are deployment targets, their deployment history and the package catalogue,
// in memory. It reaches the deploy agent of a host ("DeployAgentComponent") through
// SharedJCoreConnection. The catalogue (its manifest) is read at start, and again on scan(), from
// the file named by the system property deploy.packages (default stubs/packages.txt under the
// root: the system property rteroot, else the working directory); that file describes its
// format. The requests of handle() are carried out at once, and each result is published on the
// event server's topic "Deployment".
package com.hp.sanmgr.cs.deploy.server;

import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ClientComponentMgr;
import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.jcore.framework.SharedJCoreConnection;
import com.hp.sanmgr.cs.cfg.framework.Configurable;
import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.cfg.framework.Name;
import com.hp.sanmgr.cs.cfg.framework.StringProperty;
import com.hp.sanmgr.cs.deploy.agent.InstallationIF;
import com.hp.sanmgr.cs.deploy.agent.ServiceControlIF;
import com.hp.sanmgr.cs.deploy.common.InstallPackage;
import com.hp.sanmgr.cs.deploy.common.Login;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.PackageSet;
import com.hp.sanmgr.cs.deploy.common.Record;
import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;
import com.hp.sanmgr.cs.deploy.common.SystemId;
import com.hp.sanmgr.cs.deploy.common.Update;
import com.hp.sanmgr.cs.deploy.common.Version;
import com.hp.sanmgr.cs.deploy.common.config.Packages;
import com.hp.sanmgr.cs.deploy.common.messages.ConfigureAgent;
import com.hp.sanmgr.cs.deploy.common.messages.ControlAgent;
import com.hp.sanmgr.cs.deploy.common.messages.DeployMessage;
import com.hp.sanmgr.cs.deploy.common.messages.SystemMessage;
import com.hp.sanmgr.cs.deploy.common.messages.UpdateInstallation;
import com.hp.sanmgr.cs.deploy.common.util.CommonParser;
import com.hp.sanmgr.cs.deploy.toolkit.DeployToolkit;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class DeployServer implements DeploymentIF {
    private final String uniqueId;
    private final LocalEventServer events;
    private final Manifest manifest = new Manifest();
    private final DeployToolkit toolkit = new DeployToolkit();
    private final Map systems = new LinkedHashMap();
    private final Map history = new HashMap();
    private final List packages = new ArrayList();
    private final List defaults = new ArrayList();
    private final List packageSets = new ArrayList();

    /**
     * uniqueId: the management server's UniqueID, which the agents it owns keep as "msuid";
     * events: where the results of requests are published.
     */
    public DeployServer(String uniqueId, LocalEventServer events) {
        this.uniqueId = uniqueId;
        this.events = events;
        manifest.scan();
    }

    /** The package catalogue. */
    public class Manifest {
        /** Reads the catalogue file again, in place of the catalogue read before. */
        public void scan() {
            synchronized (DeployServer.this) {
                packages.clear();
                defaults.clear();
                packageSets.clear();
                read(System.getProperty("deploy.packages", System.getProperty("rteroot", System.getProperty("user.dir")) + "/stubs/packages.txt"));
            }
        }

        /** The InstallPackages of the catalogue. */
        public Collection getPackages() {
            return new ArrayList(packages);
        }
    }

    private void read(String path) {
        try {
            BufferedReader in = new BufferedReader(new FileReader(path));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] w = line.trim().split("\\s+");
                if (w.length < 6 || w[0].startsWith("#")) {
                    continue;
                }
                OperatingSystem os = new OperatingSystem(w[3], w[4], version(w[5]));
                if (w[0].equals("set")) {
                    Set members = new HashSet();
                    for (int i = 6; i < w.length; i++) {
                        members.add(new InstallPackage(w[i], os, Version.ANY_VERSION));
                    }
                    packageSets.add(new PackageSet(w[1] + "::PACKVERS::" + w[2], os, version(w[2]), members));
                } else {
                    InstallPackage p = new InstallPackage(w[1], os, version(w[2]));
                    packages.add(p);
                    if (w.length > 6 && w[6].equals("default")) {
                        defaults.add(p);
                    }
                }
            }
            in.close();
        } catch (IOException e) {
            System.err.println("The deploy server has no package catalogue: " + e);
        }
    }

    private static Version version(String text) {
        return text.equals("*") ? Version.ANY_VERSION : CommonParser.parseVersion(text);
    }

    public Manifest getDeployManifest() {
        return manifest;
    }

    public DeployToolkit getDeployToolkit() {
        return toolkit;
    }

    public Collection getSystems() {
        return new ArrayList(systems.values());
    }

    public SystemEnvironment getSystem(SystemId id) {
        return (SystemEnvironment)systems.get(id);
    }

    public boolean addSystem(SystemEnvironment system) {
        if (!refresh(system)) {
            return false;
        }
        systems.put(system.getId(), system);
        record(system.getId(), "add host", true);
        return true;
    }

    public boolean removeSystem(SystemId id) {
        history.remove(id);
        return systems.remove(id) != null;
    }

    public boolean setLogin(SystemId id, Login login) {
        SystemEnvironment system = getSystem(id);
        if (system != null) {
            system.setLogin(login);
        }
        return system != null;
    }

    public boolean setProperty(SystemId id, String key, String value) {
        SystemEnvironment system = getSystem(id);
        if (system != null) {
            system.getProperties().set(key, value);
        }
        return system != null;
    }

    public Collection getAgentInstallation(SystemId id) {
        Collection records = (Collection)history.get(id);
        return records == null ? new ArrayList() : records;
    }

    /** Forgets the host's deployment history; false when there was none. */
    public boolean removeSystemHistory(SystemId id) {
        return history.remove(id) != null;
    }

    /** The operating systems of the catalogue's packages. */
    public Set getSupportedOperatingSystems() {
        Set found = new LinkedHashSet();
        for (Iterator i = packages.iterator(); i.hasNext();) {
            found.add(((InstallPackage)i.next()).getOperatingSystem());
        }
        return found;
    }

    /** This server's configuration of the descriptor: those of Packages, or null. */
    public Configuration getConfiguration(Descriptor descriptor) {
        if (!(descriptor instanceof Packages.PackageDescriptor)) {
            return null;
        }
        Packages.PackageDescriptor d = (Packages.PackageDescriptor)descriptor;
        OperatingSystem os = d.getOperatingSystem();
        return Packages.getConfiguration(d, d.isAll() ? getAvailablePackages(os) : getDefaultPackages(os));
    }

    /** The configuration of the descriptor on the agent the service descriptor names (SERVER_HOST), or null. */
    public Configuration getConfiguration(ServiceDescriptor agent, Descriptor descriptor) throws IOException {
        return ((Configurable)components(agent).getServerInterface("DeployAgentComponent")).getConfiguration(descriptor);
    }

    /** Replaces the configurations on the agent the service descriptor names. */
    public void setConfiguration(ServiceDescriptor agent, List configurations) throws IOException {
        Configurable configurable = (Configurable)components(agent).getServerInterface("DeployAgentComponent");
        for (Iterator i = configurations.iterator(); i.hasNext();) {
            configurable.setConfiguration((Configuration)i.next());
        }
    }

    /** The names of the components loaded on the agent the service descriptor names. */
    public Collection getComponentNames(ServiceDescriptor agent) throws IOException {
        return components(agent).listInterfaces();
    }

    /**
     * Carries out the request on the host's agent, records it in the host's history, and
     * publishes the message with its result on "Deployment". The event's id is the request's
     * flag with a result flag, and when it succeeded, an environment flag saying whether the
     * host's record was added or changed.
     */
    public void handle(DeployMessage message) {
        SystemId id = message.getSystemId();
        SystemEnvironment system = getSystem(id);
        long flags;
        boolean ok;
        if (message instanceof SystemMessage) {
            ok = identify(((SystemMessage)message).getEnvironment());
            flags = DeployMessage.SYS_ID_RESULT | (system == null ? DeployMessage.ADD_ENVIRONMENT : DeployMessage.MODIFY_ENVIRONMENT);
        } else if (message instanceof UpdateInstallation) {
            UpdateInstallation m = (UpdateInstallation)message;
            if (m.getEnvironment() != null) {
                identify(m.getEnvironment());
                system = getSystem(id);
            }
            ok = system != null && update(system, m);
            flags = m.getId() == DeployMessage.FRAMEWORK_INSTALL ? DeployMessage.INSTALL_RESULT
                : m.getId() == DeployMessage.FRAMEWORK_UNINSTALL ? DeployMessage.REMOVAL_RESULT : DeployMessage.UPDATE_RESULT;
            flags |= DeployMessage.MODIFY_ENVIRONMENT;
        } else if (message instanceof ConfigureAgent) {
            ok = message.getId() == DeployMessage.ADD_ACCESS ? addAccess(id)
                : message.getId() == DeployMessage.UPDATE_CONFIGURATION ? configure(id, "server", new StringProperty("SERVER_HOST", address()), "update configuration")
                : assumeOwnership(id);
            flags = DeployMessage.CONFIG_RESULT;
        } else {
            ok = system != null && control(system, ((ControlAgent)message).getCommand());
            if (system != null) {
                record(id, message.getDescription(), ok);
            }
            flags = DeployMessage.CONFIG_RESULT | DeployMessage.MODIFY_ENVIRONMENT;
        }
        if (!ok) {
            flags &= ~(DeployMessage.ADD_ENVIRONMENT | DeployMessage.MODIFY_ENVIRONMENT);
        }
        message.setResult(ok ? "succeeded" : "failed");
        events.publish("Deployment", new SEvent(message.getId() | flags, message.toEvent()));
    }

    /** Adds the host with the system's login, or gives a known host that login and reads it again. */
    private boolean identify(SystemEnvironment environment) {
        SystemEnvironment system = getSystem(environment.getId());
        if (system == null) {
            return addSystem(environment);
        }
        system.setLogin(environment.getLogin());
        boolean ok = refresh(system);
        record(system.getId(), "identify system", ok);
        return ok;
    }

    /**
     * Carries out the message's updates, or installs the agent's own packages, or removes all
     * packages. Each package is taken at the newest version the catalogue has for the host's
     * operating system; packages of other systems are passed by; a package the catalogue lacks
     * fails the request.
     */
    private boolean update(SystemEnvironment system, UpdateInstallation message) {
        OperatingSystem os = system.getOperatingSystem();
        Collection updates = message.getUpdates();
        if (message.getId() == DeployMessage.FRAMEWORK_INSTALL || message.getId() == DeployMessage.FRAMEWORK_UNINSTALL) {
            boolean install = message.getId() == DeployMessage.FRAMEWORK_INSTALL;
            updates = new ArrayList();
            for (Iterator i = (install ? getDefaultPackages(os) : system.getPackages()).iterator(); i.hasNext();) {
                updates.add(new Update((InstallPackage)i.next(), install ? Update.INSTALL : Update.REMOVE));
            }
        }
        Map resolved = new LinkedHashMap();
        for (Iterator i = updates.iterator(); i.hasNext();) {
            Update u = (Update)i.next();
            InstallPackage p = u.getPackage();
            if (!p.getOperatingSystem().matches(os)) {
                continue;
            }
            if (!u.getType().equals(Update.REMOVE)) {
                p = newest(p.getId(), os);
                if (p == null) {
                    record(system.getId(), u + ": not in the catalogue", false);
                    return false;
                }
            }
            resolved.put(p.getId(), new Update(p, u.getType()));
        }
        return updateInstallation(system.getId(), new ArrayList(resolved.values()));
    }

    /** The newest catalogue package of the id for the operating system, or null. */
    private InstallPackage newest(String id, OperatingSystem os) {
        InstallPackage newest = null;
        for (Iterator i = getAvailablePackages(os).iterator(); i.hasNext();) {
            InstallPackage p = (InstallPackage)i.next();
            if (p.getId().equals(id) && (newest == null || p.getVersion().compareTo(newest.getVersion()) > 0)) {
                newest = p;
            }
        }
        return newest;
    }

    /** Carries out a ControlAgent command on the host's agent and reads the host again. */
    private boolean control(SystemEnvironment system, int command) {
        ServiceControlIF agent = (ServiceControlIF)agent(system.getId());
        ServiceDescriptor server = new ServiceDescriptor();
        server.setStringValue("UniqueID", uniqueId);
        try {
            if (agent == null || command < 0 || command > 4) {
                return false;
            } else if (command == 0) {
                agent.frameworkMode(server);
            } else if (command == 1 || command == 3) {
                agent.restart(server);
            } else if (command == 2) {
                agent.reboot(server);
            } else {
                agent.shutdown();
            }
        } catch (RemoteException e) {
            return false;
        }
        return refresh(system);
    }

    public Set getAvailablePackages(OperatingSystem os) {
        return matching(packages, os);
    }

    public Set getDefaultPackages(OperatingSystem os) {
        return matching(defaults, os);
    }

    public Set getPackageSets(OperatingSystem os) {
        return matching(packageSets, os);
    }

    public boolean updateInstallation(SystemId id, List updates) {
        SystemEnvironment system = getSystem(id);
        if (system == null) {
            return false;
        }
        InstallationIF agent = (InstallationIF)agent(id);
        boolean ok = agent != null;
        try {
            for (int i = 0; ok && i < updates.size(); i++) {
                ok = agent.updateInstallation((Update)updates.get(i));
            }
        } catch (RemoteException e) {
            ok = false;
        }
        ok &= refresh(system);
        record(id, updates.isEmpty() ? "no change" : updates.toString(), ok);
        return ok;
    }

    public boolean assumeOwnership(SystemId id) {
        return configure(id, "msuid", new StringProperty("msuid", uniqueId), "assume ownership");
    }

    public boolean addAccess(SystemId id) {
        String ip = address();
        return configure(id, "access", new StringProperty(ip, ip), "add access " + ip);
    }

    /** This server's address. */
    private static String address() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }

    public SystemEnvironment getAgentEnvironment(SystemId id) {
        InstallationIF agent = (InstallationIF)agent(id);
        try {
            return agent == null ? null : agent.getEnvironment();
        } catch (RemoteException e) {
            return null;
        }
    }

    /** The deploy agent of the host, or null when the host cannot be reached. */
    private Object agent(SystemId id) {
        ServiceDescriptor descriptor = new ServiceDescriptor();
        descriptor.setStringValue("SERVER_HOST", id.toString());
        try {
            return components(descriptor).getServerInterface("DeployAgentComponent");
        } catch (IOException e) {
            return null;
        }
    }

    /** The components of the service the descriptor names on its SERVER_HOST. */
    private static ClientComponentMgr components(ServiceDescriptor descriptor) throws IOException {
        return SharedJCoreConnection.createConnection(descriptor, 30000L).getComponentMgr();
    }

    /** Reads the host's operating system, packages and properties from its agent into its record. */
    private boolean refresh(SystemEnvironment system) {
        SystemEnvironment found = getAgentEnvironment(system.getId());
        if (found != null) {
            system.setOperatingSystem(found.getOperatingSystem());
            system.setPackages(new TreeSet(found.getPackages()));
            for (Iterator i = found.getProperties().keys().iterator(); i.hasNext();) {
                String key = (String)i.next();
                system.getProperties().set(key, found.getProperties().get(key));
            }
        }
        return found != null;
    }

    /** Puts the property into the agent's configuration of that name. */
    private boolean configure(SystemId id, String name, StringProperty property, String operation) {
        if (getSystem(id) == null) {
            return false;
        }
        Configurable agent = (Configurable)agent(id);
        boolean ok = agent != null;
        try {
            if (ok) {
                Configuration configuration = agent.getConfiguration(new Name(name));
                if (configuration == null) {
                    configuration = new Configuration(new Name(name));
                }
                configuration.put(property);
                agent.setConfiguration(configuration);
            }
        } catch (RemoteException e) {
            ok = false;
        }
        record(id, operation, ok);
        return ok;
    }

    private void record(SystemId id, String operation, boolean ok) {
        List records = (List)history.get(id);
        if (records == null) {
            history.put(id, records = new ArrayList());
        }
        records.add(new Record(operation, ok));
    }

    private static Set matching(List packages, OperatingSystem os) {
        Set found = new LinkedHashSet();
        for (Iterator i = packages.iterator(); i.hasNext();) {
            InstallPackage p = (InstallPackage)i.next();
            if (os == null || p.getOperatingSystem().matches(os)) {
                found.add(p);
            }
        }
        return found;
    }
}
