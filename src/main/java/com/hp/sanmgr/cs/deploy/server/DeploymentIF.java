package com.hp.sanmgr.cs.deploy.server;

import com.hp.sanmgr.cs.deploy.common.Login;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;
import com.hp.sanmgr.cs.deploy.common.SystemId;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * The deployment service of the management server (component "CSDeployServer"): its record of
 * the hosts that are deployment targets, their deployment history, the package catalogue, and
 * the requests it carries out on the deploy agent of a host. Calls naming an unknown host, or a
 * host whose agent cannot be reached, return false (or null).
 */
public interface DeploymentIF {
    /** The SystemEnvironment of every known host. */
    Collection getSystems();

    SystemEnvironment getSystem(SystemId id);

    /** Makes the host a deployment target with the system's login, reading its packages and OS from its agent. */
    boolean addSystem(SystemEnvironment system);

    boolean removeSystem(SystemId id);

    boolean setLogin(SystemId id, Login login);

    /** Sets a property of the host's record. */
    boolean setProperty(SystemId id, String key, String value);

    /** The host's deployment history: Records, oldest first. */
    Collection getAgentInstallation(SystemId id);

    /** The InstallPackages of the catalogue for the operating system (all of them for null). */
    Set getAvailablePackages(OperatingSystem os);

    /** The packages that make up the agent itself on the operating system. */
    Set getDefaultPackages(OperatingSystem os);

    /** The PackageSets of the catalogue for the operating system; their packages stand for any version. */
    Set getPackageSets(OperatingSystem os);

    /** Sends the Updates to the host's agent, in order, and records the outcome. */
    boolean updateInstallation(SystemId id, List updates);

    /** Makes this server the owner of the host's agent. */
    boolean assumeOwnership(SystemId id);

    /** Lets the host's agent accept requests from this server's address. */
    boolean addAccess(SystemId id);

    /** What the host's agent reports now, or null when it cannot be reached; the host need not be known. */
    SystemEnvironment getAgentEnvironment(SystemId id);
}
