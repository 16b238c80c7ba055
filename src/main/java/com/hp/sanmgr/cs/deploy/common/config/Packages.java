package com.hp.sanmgr.cs.deploy.common.config;

import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.DefaultConfiguration;
import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.cfg.framework.StringProperty;
import com.hp.sanmgr.cs.deploy.common.InstallPackage;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.util.CommonParser;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * The deployment server's configurations that list the packages of an operating system: one
 * StringProperty a package, named and valued "id version".
 */
public class Packages {

    /** Names the configuration of the default packages of os (those of the agent itself), or with all, of all its packages. */
    public static Descriptor getPackageDescriptor(OperatingSystem os, boolean all) {
        return new PackageDescriptor(os, all);
    }

    /** The configuration listing the packages, under the descriptor. */
    public static Configuration getConfiguration(PackageDescriptor descriptor, Collection packages) {
        Configuration configuration = new DefaultConfiguration(descriptor);
        for (Iterator i = packages.iterator(); i.hasNext();) {
            InstallPackage p = (InstallPackage)i.next();
            String text = p.getId() + " " + p.getVersion();
            configuration.put(new StringProperty(text, text));
        }
        return configuration;
    }

    /** The packages a configuration of getConfiguration lists, sorted; none for null. */
    public static Set getPackages(Configuration configuration) {
        Set packages = new TreeSet();
        if (configuration == null) {
            return packages;
        }
        OperatingSystem os = ((PackageDescriptor)configuration.getDescriptor()).getOperatingSystem();
        for (Enumeration e = configuration.properties(); e.hasMoreElements();) {
            String[] text = ((StringProperty)e.nextElement()).stringValue().split(" ");
            packages.add(new InstallPackage(text[0], os, CommonParser.parseVersion(text[1])));
        }
        return packages;
    }

    /** The operating system and kind of a package configuration. */
    public static class PackageDescriptor implements Descriptor {
        private final OperatingSystem os;
        private final boolean all;

        PackageDescriptor(OperatingSystem os, boolean all) {
            this.os = os;
            this.all = all;
        }

        public OperatingSystem getOperatingSystem() {
            return os;
        }

        public boolean isAll() {
            return all;
        }

        public boolean equals(Object o) {
            return o instanceof PackageDescriptor && toString().equals(o.toString());
        }

        public int hashCode() {
            return toString().hashCode();
        }

        public String toString() {
            return (all ? "packages " : "default packages ") + os;
        }
    }
}
