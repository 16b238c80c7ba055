package com.hp.sanmgr.cs.deploy.ui;

import com.hp.sanmgr.cs.deploy.common.InstallPackage;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A deployment target host as the client sees it: its name and login, and, once loaded from the
 * deployment server, its record and history. The selected packages are what the host should
 * have after the next update; they start as the installed packages.
 */
public class HostStatus implements Serializable {
    /** The property of the host's record that holds its alternate address. */
    public static final String ALT_IP = "altIP";

    private final String name;
    private String login;
    private String password;
    private String altIP;
    private final SystemEnvironment system;
    private final List history;
    private Collection selectedPackages;

    public HostStatus(String name) {
        this(name, null, null);
    }

    public HostStatus(String name, String login, String password) {
        this.name = name;
        this.login = login;
        this.password = password;
        system = null;
        history = new ArrayList();
        selectedPackages = new ArrayList();
    }

    HostStatus(SystemEnvironment system, Collection history) {
        name = system.getId().toString();
        if (system.getLogin() != null) {
            login = system.getLogin().getUser();
            password = system.getLogin().getPassword();
        }
        altIP = system.getProperties().get(ALT_IP);
        this.system = system;
        this.history = history == null ? new ArrayList() : new ArrayList(history);
        selectedPackages = new ArrayList(getInstalledPackages());
    }

    public String getName() {
        return name;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAltIP() {
        return altIP;
    }

    public void setAltIP(String altIP) {
        this.altIP = altIP;
    }

    /** Null until the host is loaded. */
    public OperatingSystem getOperatingSystem() {
        return system == null ? null : system.getOperatingSystem();
    }

    public Collection getInstalledPackages() {
        return system == null ? new HashSet() : system.getPackages();
    }

    /** The Records of the host's deployment history, oldest first. */
    public List getHistory() {
        return history;
    }

    public Collection getSelectedPackages() {
        return selectedPackages;
    }

    public void setSelectedPackages(Collection packages) {
        selectedPackages = new ArrayList(packages);
    }

    /** Takes the packages out of the selection, whatever version of each is selected. */
    public void removeSelectedPackages(Collection packages) {
        Set ids = new HashSet();
        for (Iterator i = packages.iterator(); i.hasNext();) {
            ids.add(((InstallPackage)i.next()).getId());
        }
        for (Iterator i = selectedPackages.iterator(); i.hasNext();) {
            if (ids.contains(((InstallPackage)i.next()).getId())) {
                i.remove();
            }
        }
    }
}
