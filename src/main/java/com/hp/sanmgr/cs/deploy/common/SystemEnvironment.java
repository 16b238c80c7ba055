/*
 * Holds what the deploy side knows of one host. The SystemId and the Parameters object are fixed
 * at construction, while the login, the operating system and the package set can be replaced.
 */
package com.hp.sanmgr.cs.deploy.common;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * What is known of a host: its id, login, operating system, properties and installed packages
 * (packages and package sets).
 */
public class SystemEnvironment implements Serializable {
    private final SystemId id;
    /**
     * Null when the one-argument constructor was used, until setLogin is called.
     */
    private Login login;
    /**
     * Null until setOperatingSystem is called.
     */
    private OperatingSystem operatingSystem;
    private final Parameters properties = new Parameters();
    /**
     * Starts as an empty set. setPackages stores the caller's set itself, and getPackages hands
     * out that same set, so changes made through either are seen here.
     */
    private Set packages = new HashSet();

    public SystemEnvironment(SystemId id) {
        this(id, null);
    }

    public SystemEnvironment(SystemId id, Login login) {
        this.id = id;
        this.login = login;
    }

    public SystemId getId() {
        return id;
    }

    public Login getLogin() {
        return login;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public OperatingSystem getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(OperatingSystem operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public Parameters getProperties() {
        return properties;
    }

    public Set getPackages() {
        return packages;
    }

    public void setPackages(Set packages) {
        this.packages = packages;
    }
}
