/*
 * Gathers, once in the constructor, the install packages the deploy agent reports for this host,
 * then answers per-component version queries from that list. The constructor gets the
 * "DeployAgentComponent" interface from the component manager and fetches the system environment.
 * It then flattens top-level InstallPackage entries and the members of PackageSet entries into
 * installPkgs. Each public getter calls getVersion with a package-id prefix and falls back to a
 * localized "Inactive..." string when nothing matches. If the environment or its package set
 * cannot be obtained, installPkgs stays null and each getter returns its fallback text.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.jcore.framework.ComponentMgr;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.deploy.agent.InstallationIF;
import com.hp.sanmgr.cs.deploy.common.InstallPackage;
import com.hp.sanmgr.cs.deploy.common.PackageSet;
import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;
import com.hp.sanmgr.cs.deploy.common.Version;
import com.hp.sanmgr.cs.util.cof.CluiOutput;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

public class HostAgentVersionHandler {

    /**
     * Flat list holding only InstallPackage objects, filled by the constructor; it stays null when
     * the environment or its package set was unavailable, which getVersion treats the same as an
     * empty list.
     */
    private List installPkgs = null;
    private CluiOutput debugOutput;
    private ResourceBundle resourceBundle = null;

    public HostAgentVersionHandler(CLISyntaxParserHandler handler) {
        // Loaded before any early return, so the fallback strings used by the getters are always
        // available even when no packages could be read.
        resourceBundle = ResourceBundle.getBundle("com.hp.sanmgr.cs.clui.handlers.resource.CsCluiMessages", handler.getLocale());
        SystemEnvironment sysEnv = null;
        debugOutput = new CluiOutput(handler);
        // ----------------------------------------------------
        //  Get the InstallationIF interface
        // ----------------------------------------------------
        ComponentMgr mgr = handler.getComponentMgr();
        InstallationIF installationIF = (InstallationIF) mgr.getServerInterface("DeployAgentComponent");

        // ----------------------------------------------------
        //  Pull down the system environment object
        // ----------------------------------------------------
        try {
            // A RemoteException is absorbed and handled exactly like a missing environment, so
            // construction never fails on a remote error; the getters then report the inactive
            // text.
            sysEnv = installationIF.getEnvironment();
        } catch (RemoteException re) {
            sysEnv = null;
        }
        if (sysEnv == null) {
            return;
        }

        Set packages = sysEnv.getPackages();
        if (packages == null) {
            return;
        }

        List pkgSets = new ArrayList();
        installPkgs = new ArrayList();

        // ----------------------------------------------------
        //  Iterate and generate list of each
        //  component available to install on this host
        // ----------------------------------------------------
        Iterator i = packages.iterator();
        // Top-level entries may be PackageSet or InstallPackage; members of sets go into pkgSets
        // for a second pass, and entries of any other type are ignored.
        while (i.hasNext()) {

            Object unknownPackage = i.next();
            if (unknownPackage instanceof PackageSet) {
                PackageSet ps = (PackageSet) unknownPackage;
                Set possibleSet = ps.getPackages();
                if ((possibleSet != null) && (possibleSet.size() != 0)) {
                    pkgSets.addAll(possibleSet);
                }
            }
            if (unknownPackage instanceof InstallPackage) {
                installPkgs.add(unknownPackage);
            }
        }
        // ----------------------------------------------------
        //  Extract all packages from package sets
        // ----------------------------------------------------
        Iterator pkgSetIterator = pkgSets.iterator();
        // Only one level is expanded: members of a set that are themselves InstallPackage are
        // kept, while anything else inside a set, including a nested set, is dropped.
        while (pkgSetIterator.hasNext()) {
            Object possibleInstallPkg = pkgSetIterator.next();
            if (possibleInstallPkg instanceof InstallPackage) {
                InstallPackage installPkg = (InstallPackage) possibleInstallPkg;
                if (installPkg != null) {
                    installPkgs.add(installPkg);
                }
            }
        }
    }

    /**
     *
     * @return the ResourceBundle string "InactiveAccountant"
     */
    public String getAccountantVersion() {
        return resourceBundle.getString("InactiveAccountant");
    }

    /**
     * @return version string of the installed hostagent, or the ResourceBundle string "InactiveHACore"
     */
    public String getCoreVersion() {
        // The "HPOVSAMHA" prefix is tried first; the "HPOVSAMHostAgt" prefix is consulted only
        // when no package id starts with the first one, and the localized text is the last resort.
        String result = getVersion("HPOVSAMHA");
        if (result == null) {
            result = getVersion("HPOVSAMHostAgt");
        }
        if (result == null) {
            result = resourceBundle.getString("InactiveHACore");
        }
        return result;
    }

    public String getBuilderVersion() {

        String result = getVersion("HPOVSAMCP");

        if (result == null) {
            result = resourceBundle.getString("InactiveBuilder");
        }

        return result;
    }

    public String getAllocaterVersion() {

        String result = getVersion("HPOVSAMLM");

        if (result == null) {
            result = resourceBundle.getString("InactiveAllocater");
        }
        return result;
    }

    public String getOptimizerVersion() {

        String result = getVersion("HPOVSAMPM");

        if (result == null) {
            result = resourceBundle.getString("InactiveOptimizer");
        }
        return result;
    }

    /**
     * Matching is by prefix on the package id, and the loop does not stop at the first hit, so
     * when two packages both start with the prefix the one later in installPkgs supplies the
     * version.
     */
    private String getVersion(String componentName) {

        if (componentName == null) {
            return null;
        }

        if ((installPkgs == null) || (installPkgs.size() == 0)) {
            return null;
        }

        Version v = null;
        Iterator i = installPkgs.iterator();

        while (i.hasNext()) {
            // The cast holds because the constructor only ever adds InstallPackage instances to
            // installPkgs.
            InstallPackage pkg = (InstallPackage) i.next();
            if (pkg.getId().startsWith(componentName)) {
                v = pkg.getVersion();
            }
        }

        if (v == null) {
            return null;
        }
        else {
            return v.toString();
        }
    }

}
