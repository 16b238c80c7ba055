package com.hp.sanmgr.cs.deploy.common;

import java.io.Serializable;

/**
 * A package that can be installed on a host: its id, the operating system it is built for and its
 * version. Packages sort by id, then version.
 */
public class InstallPackage implements Serializable, Comparable {
    private final String id;
    private final OperatingSystem operatingSystem;
    private final Version version;

    public InstallPackage(String id, OperatingSystem operatingSystem, Version version) {
        this.id = id;
        this.operatingSystem = operatingSystem;
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public OperatingSystem getOperatingSystem() {
        return operatingSystem;
    }

    public Version getVersion() {
        return version;
    }

    public int compareTo(Object o) {
        InstallPackage p = (InstallPackage)o;
        int c = id.compareTo(p.id);
        return c != 0 || version == null || p.version == null ? c : version.compareTo(p.version);
    }

    public boolean equals(Object o) {
        return o instanceof InstallPackage && toString().equals(o.toString())
            && String.valueOf(operatingSystem).equals(String.valueOf(((InstallPackage)o).operatingSystem));
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return id + " " + version;
    }
}
