package com.hp.sanmgr.cs.deploy.common;

import java.io.Serializable;

/**
 * One change to the packages of a host: install, remove or upgrade a package, with named values
 * for its installer.
 */
public class Update implements Serializable {
    public static final String INSTALL = "INSTALL";
    public static final String REMOVE = "REMOVE";
    public static final String UPGRADE = "UPGRADE";

    private final InstallPackage installPackage;
    private final String type;
    private final Parameters parameters;

    public Update(InstallPackage installPackage, String type) {
        this(installPackage, type, new Parameters());
    }

    /** parameters: named values for the installer of the package. */
    public Update(InstallPackage installPackage, String type, Parameters parameters) {
        this.installPackage = installPackage;
        this.type = type;
        this.parameters = parameters;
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
