package com.hp.sanmgr.cs.deploy.ui;

import com.hp.sanmgr.cs.deploy.common.InstallPackage;
import com.hp.sanmgr.cs.deploy.common.PackageSet;
import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Builds the client's objects from what the deployment server returns.
 */
public class DeployClientFactory {

    /** The host status of a known host, with its deployment history (Records, may be null). */
    public static HostStatus createHostStatus(SystemEnvironment system, Collection history) {
        return new HostStatus(system, history);
    }

    /**
     * The package sets that can be installed from the available packages: each set with its
     * packages replaced by the newest available package of the same id. A set with a package
     * that is not available is left out. The result is sorted by set id.
     */
    public static Set virtualizePackageSets(Set packageSets, Set availablePackages) {
        Map newest = newestById(availablePackages);
        Set realSets = new TreeSet();
        for (Iterator i = packageSets.iterator(); i.hasNext();) {
            PackageSet set = (PackageSet)i.next();
            Set packages = new HashSet();
            for (Iterator j = set.getPackages().iterator(); j.hasNext() && packages != null;) {
                Object available = newest.get(((InstallPackage)j.next()).getId());
                if (available == null) {
                    packages = null;
                } else {
                    packages.add(available);
                }
            }
            if (packages != null) {
                realSets.add(new PackageSet(set.getId(), set.getOperatingSystem(), set.getVersion(), packages));
            }
        }
        return realSets;
    }

    /** Package id to the newest of the packages with that id, sorted by id. */
    static Map newestById(Collection packages) {
        Map newest = new TreeMap();
        for (Iterator i = packages.iterator(); i.hasNext();) {
            InstallPackage p = (InstallPackage)i.next();
            InstallPackage other = (InstallPackage)newest.get(p.getId());
            if (other == null || p.getVersion().compareTo(other.getVersion()) > 0) {
                newest.put(p.getId(), p);
            }
        }
        return newest;
    }
}
