// Stand-in for the deployment server of the management server, registered as "CSDeployServer":
// the hosts that are deployment targets, their deployment history and the package catalogue,
// in memory. It reaches the deploy agent of a host ("DeployAgentComponent") through
// SharedJCoreConnection. The catalogue is read at start from the file named by the system
// property deploy.packages (default stubs/packages.txt); that file describes its format.
package com.hp.sanmgr.cs.deploy.server;

import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.jcore.framework.SharedJCoreConnection;
import com.hp.sanmgr.cs.cfg.framework.Configurable;
import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.Name;
import com.hp.sanmgr.cs.cfg.framework.StringProperty;
import com.hp.sanmgr.cs.deploy.agent.InstallationIF;
import com.hp.sanmgr.cs.deploy.common.InstallPackage;
import com.hp.sanmgr.cs.deploy.common.Login;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.PackageSet;
import com.hp.sanmgr.cs.deploy.common.Record;
import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;
import com.hp.sanmgr.cs.deploy.common.SystemId;
import com.hp.sanmgr.cs.deploy.common.Update;
import com.hp.sanmgr.cs.deploy.common.Version;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeployServer implements DeploymentIF {
    private final String uniqueId;
    private final Map systems = new LinkedHashMap();
    private final Map history = new HashMap();
    private final List packages = new ArrayList();
    private final List defaults = new ArrayList();
    private final List packageSets = new ArrayList();

    /** uniqueId: the management server's UniqueID, which the agents it owns keep as "msuid". */
    public DeployServer(String uniqueId) {
        this.uniqueId = uniqueId;
        String path = System.getProperty("deploy.packages", "stubs/packages.txt");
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
        if (text.equals("*")) {
            return Version.ANY_VERSION;
        }
        String[] parts = text.split("\\.");
        int[] v = new int[4];
        for (int i = 0; i < parts.length && i < v.length; i++) {
            v[i] = Integer.parseInt(parts[i]);
        }
        return new Version(v[0], v[1], v[2], v[3]);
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
        String ip;
        try {
            ip = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            ip = InetAddress.getLoopbackAddress().getHostAddress();
        }
        return configure(id, "access", new StringProperty(ip, ip), "add access " + ip);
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
            return SharedJCoreConnection.createConnection(descriptor, 30000L).getComponentMgr()
                .getServerInterface("DeployAgentComponent");
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads the host's operating system and packages from its agent into its record. */
    private boolean refresh(SystemEnvironment system) {
        SystemEnvironment found = getAgentEnvironment(system.getId());
        if (found != null) {
            system.setOperatingSystem(found.getOperatingSystem());
            system.setPackages(new HashSet(found.getPackages()));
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
        Set found = new HashSet();
        for (Iterator i = packages.iterator(); i.hasNext();) {
            InstallPackage p = (InstallPackage)i.next();
            if (os == null || p.getOperatingSystem().matches(os)) {
                found.add(p);
            }
        }
        return found;
    }
}
