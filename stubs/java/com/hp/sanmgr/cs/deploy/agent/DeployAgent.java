// Stand-in for the deploy agent of a host, registered as "DeployAgentComponent" in the host's
// components: the host's operating system, installed packages, configurations (among them the
// owning management server's id "msuid" and the access list "access") and whether the agent
// runs (running, stopped, or framework: its framework without its components), in memory; the
// configurations are kept in the host's file of the agents' folder when there is one (see
// SharedJCoreConnection).
package com.hp.sanmgr.cs.deploy.agent;

import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.jcore.framework.SharedJCoreConnection;
import com.hp.sanmgr.cs.cfg.framework.Configurable;
import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;
import com.hp.sanmgr.cs.deploy.common.SystemId;
import com.hp.sanmgr.cs.deploy.common.Update;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DeployAgent implements InstallationIF, ServiceControlIF, Configurable {
    private final SystemId id;
    private final OperatingSystem operatingSystem;
    private final Map packages = new HashMap();
    private Map configurations = new HashMap();
    private final File file;
    private String state = "running";

    public DeployAgent(String host, OperatingSystem operatingSystem) {
        id = new SystemId(host);
        this.operatingSystem = operatingSystem;
        file = SharedJCoreConnection.stateFile(host, "DeployAgentComponent");
    }

    /** The configurations, as last kept. */
    private Map configurations() {
        return configurations = (Map)SharedJCoreConnection.readState(file, configurations);
    }

    /** A fresh report: the installed packages, and the property "status" (the agent's state). */
    public synchronized SystemEnvironment getEnvironment() {
        SystemEnvironment system = new SystemEnvironment(id);
        system.setOperatingSystem(operatingSystem);
        system.setPackages(new HashSet(packages.values()));
        system.getProperties().set("status", state);
        return system;
    }

    /** INSTALL and UPGRADE put the package in place of any with its id; REMOVE takes out the one with its id. */
    public synchronized boolean updateInstallation(Update update) {
        if (update.getType().equals(Update.REMOVE)) {
            return packages.remove(update.getPackage().getId()) != null;
        }
        packages.put(update.getPackage().getId(), update.getPackage());
        return true;
    }

    public synchronized Configuration getConfiguration(Descriptor descriptor) {
        return (Configuration)configurations().get(descriptor);
    }

    public synchronized void setConfiguration(Configuration configuration) {
        configurations().put(configuration.getDescriptor(), configuration);
        SharedJCoreConnection.writeState(file, configurations);
    }

    public synchronized void reboot(ServiceDescriptor server) {
        state = "running";
    }

    public synchronized void restart(ServiceDescriptor server) {
        state = "running";
    }

    public synchronized void frameworkMode(ServiceDescriptor server) {
        state = "framework";
    }

    public synchronized void shutdown() {
        state = "stopped";
    }
}
