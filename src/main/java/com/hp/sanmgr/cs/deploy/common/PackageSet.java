package com.hp.sanmgr.cs.deploy.common;

import java.util.Set;
import java.util.TreeSet;

/**
 * A named set of packages, installed together. Its id has the form name::PACKVERS::version.
 */
public class PackageSet extends InstallPackage {
    private final Set packages;

    public PackageSet(String id, OperatingSystem operatingSystem, Version version, Set packages) {
        super(id, operatingSystem, version);
        this.packages = new TreeSet(packages);
    }

    public Set getPackages() {
        return packages;
    }
}
