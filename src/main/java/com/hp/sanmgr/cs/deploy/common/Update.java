package com.hp.sanmgr.cs.deploy.common;

import java.io.Serializable;

/**
 * One change to the packages of a host: install, remove or upgrade a package.
 */
public class Update implements Serializable {
    public static final String INSTALL = "INSTALL";
    public static final String REMOVE = "REMOVE";
    public static final String UPGRADE = "UPGRADE";

    private final InstallPackage installPackage;
    private final String type;

    public Update(InstallPackage installPackage, String type) {
        this.installPackage = installPackage;
        this.type = type;
    }

    public InstallPackage getPackage() {
        return installPackage;
    }

    public String getType() {
        return type;
    }

    public String toString() {
        return type + " " + installPackage;
    }
}
