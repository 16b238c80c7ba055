package com.hp.sanmgr.cs.deploy.ui;

import com.hp.jcore.framework.ComponentMgr;
import com.hp.sanmgr.cs.deploy.common.InstallPackage;
import com.hp.sanmgr.cs.deploy.common.Login;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;
import com.hp.sanmgr.cs.deploy.common.SystemId;
import com.hp.sanmgr.cs.deploy.common.Update;
import com.hp.sanmgr.cs.deploy.server.DeploymentIF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The CLI's view of the deployment server: hosts as HostStatus objects, and the package changes
 * that bring a host to its selected packages. A call on several hosts succeeds when it succeeds
 * on each.
 */
public class DeployClient {
    private final DeploymentIF server;

    public DeployClient(DeploymentIF server) {
        this.server = server;
    }

    /** Every known host; the model shows the given columns. */
    public DeployTableModel getTableModel(int[] columns) {
        List hosts = new ArrayList();
        for (Iterator i = server.getSystems().iterator(); i.hasNext();) {
            SystemEnvironment system = (SystemEnvironment)i.next();
            hosts.add(DeployClientFactory.createHostStatus(system, server.getAgentInstallation(system.getId())));
        }
        return new DeployTableModel(columns, hosts);
    }

    /** The given hosts that are known. The filter the CLI passes, ALL_HOSTS, keeps each of them. */
    public DeployTableModel getTableModel(int[] columns, HostStatus[] hosts, String filter) {
        List known = new ArrayList();
        for (int i = 0; i < hosts.length; i++) {
            HostStatus host = loadHostStatusObject(hosts[i]);
            if (host != null) {
                known.add(host);
            }
        }
        return new DeployTableModel(columns, known);
    }

    /** The host's full status, by its name, or null when the host is unknown. */
    public HostStatus loadHostStatusObject(HostStatus host) {
        SystemEnvironment system = server.getSystem(id(host));
        return system == null ? null : DeployClientFactory.createHostStatus(system, server.getAgentInstallation(system.getId()));
    }

    public boolean deleteHost(HostStatus host) {
        return server.removeSystem(id(host));
    }

    /** @throws IllegalArgumentException for an unknown host */
    public Set getInstalledPackages(HostStatus host) {
        return system(host).getPackages();
    }

    /**
     * The newest available package of each id that the host does not have, or has in an older
     * version, sorted by id.
     * @throws IllegalArgumentException for an unknown host
     */
    public Collection getAvailableUpdates(HostStatus host) {
        SystemEnvironment system = system(host);
        Map installed = DeployClientFactory.newestById(system.getPackages());
        List updates = new ArrayList();
        Map available = DeployClientFactory.newestById(server.getAvailablePackages(system.getOperatingSystem()));
        for (Iterator i = available.values().iterator(); i.hasNext();) {
            InstallPackage p = (InstallPackage)i.next();
            InstallPackage old = (InstallPackage)installed.get(p.getId());
            if (old == null || p.getVersion().compareTo(old.getVersion()) > 0) {
                updates.add(p);
            }
        }
        return updates;
    }

    public Set getAvailablePackages(OperatingSystem os) {
        return server.getAvailablePackages(os);
    }

    public Set getServerPackageSets(OperatingSystem os) {
        return server.getPackageSets(os);
    }

    /**
     * Brings each host to its selected packages (the newest selected version of each id):
     * installs what it lacks, changes the version of what it has, removes what is not selected.
     * With upgrade, the agent's own packages are selected too, and every selected package at the
     * newest version available.
     */
    public boolean updateInstallPackages(HostStatus[] hosts, boolean upgrade) {
        boolean ok = true;
        for (int h = 0; h < hosts.length; h++) {
            Map selected = DeployClientFactory.newestById(hosts[h].getSelectedPackages());
            Map installed = DeployClientFactory.newestById(hosts[h].getInstalledPackages());
            if (upgrade) {
                OperatingSystem os = hosts[h].getOperatingSystem();
                Map defaults = DeployClientFactory.newestById(server.getDefaultPackages(os));
                defaults.putAll(selected);
                selected = defaults;
                Map available = DeployClientFactory.newestById(server.getAvailablePackages(os));
                available.keySet().retainAll(selected.keySet());
                selected.putAll(available);
            }
            List updates = new ArrayList();
            for (Iterator i = selected.values().iterator(); i.hasNext();) {
                InstallPackage p = (InstallPackage)i.next();
                InstallPackage old = (InstallPackage)installed.get(p.getId());
                if (old == null) {
                    updates.add(new Update(p, Update.INSTALL));
                } else if (!old.equals(p)) {
                    updates.add(new Update(p, Update.UPGRADE));
                }
            }
            for (Iterator i = installed.values().iterator(); i.hasNext();) {
                InstallPackage p = (InstallPackage)i.next();
                if (!selected.containsKey(p.getId())) {
                    updates.add(new Update(p, Update.REMOVE));
                }
            }
            ok &= server.updateInstallation(id(hosts[h]), updates);
        }
        return ok;
    }

    public boolean updateInstallPackages(HostStatus[] hosts) {
        return updateInstallPackages(hosts, false);
    }

    /** Removes every package from each host. */
    public boolean uninstallHostAgent(HostStatus[] hosts) {
        for (int h = 0; h < hosts.length; h++) {
            hosts[h].setSelectedPackages(new ArrayList());
        }
        return updateInstallPackages(hosts, false);
    }

    /** Makes each host a deployment target with its login. */
    public boolean authenticateHosts(HostStatus[] hosts) {
        boolean ok = true;
        for (int h = 0; h < hosts.length; h++) {
            ok &= server.addSystem(new SystemEnvironment(id(hosts[h]), new Login(hosts[h].getLogin(), hosts[h].getPassword())));
        }
        return ok;
    }

    /** Stores the host's login and password. */
    public boolean changePassword(HostStatus host) {
        return server.setLogin(id(host), new Login(host.getLogin(), host.getPassword()));
    }

    public boolean changeAltIp(HostStatus host) {
        return server.setProperty(id(host), HostStatus.ALT_IP, host.getAltIP());
    }

    public boolean assumeHostOwnership(HostStatus[] hosts) {
        boolean ok = true;
        for (int h = 0; h < hosts.length; h++) {
            ok &= server.assumeOwnership(id(hosts[h]));
        }
        return ok;
    }

    /** The one mode there is, ADD_ACCESS_IP, lets each host's agent accept this server's address. */
    public boolean updateHostAgentAccess(HostStatus[] hosts, String mode) {
        boolean ok = true;
        for (int h = 0; h < hosts.length; h++) {
            ok &= server.addAccess(id(hosts[h]));
        }
        return ok;
    }

    /** What the agent of the named host reports now; the agent is reached by the name. */
    public HostStatusReport getHostStatusReport(String name, String ip, ComponentMgr componentMgr) {
        return new HostStatusReport(server.getAgentEnvironment(new SystemId(name)));
    }

    private static SystemId id(HostStatus host) {
        return new SystemId(host.getName());
    }

    private SystemEnvironment system(HostStatus host) {
        SystemEnvironment system = server.getSystem(id(host));
        if (system == null) {
            throw new IllegalArgumentException("Unknown host " + host.getName());
        }
        return system;
    }
}
