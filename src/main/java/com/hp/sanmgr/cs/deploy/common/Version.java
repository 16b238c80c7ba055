/*
 * Orders and compares versions field by field. It keeps ANY_VERSION a single object, so the
 * identity tests in OperatingSystem.matches and in toString still hold after serialization.
 */
package com.hp.sanmgr.cs.deploy.common;

import java.io.Serializable;

/**
 * A package or operating system version: major.minor.patch.build. ANY_VERSION matches every version.
 */
public class Version implements Serializable, Comparable {
    /**
     * All four fields are -1, so it sorts below any version with a non-negative major, and
     * toString shows it as *.
     */
    public static final Version ANY_VERSION = new Version(-1, -1, -1, -1);

    private final int major;
    private final int minor;
    private final int patch;
    private final int build;

    public Version(int major, int minor, int patch, int build) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }

    public int getBuild() {
        return build;
    }

    public int compareTo(Object o) {
        Version v = (Version)o;
        int[] a = { major, minor, patch, build };
        int[] b = { v.major, v.minor, v.patch, v.build };
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                // Returns only -1, 0 or 1 rather than a difference, so extreme field values cannot
                // overflow the result.
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    public boolean equals(Object o) {
        return o instanceof Version && compareTo(o) == 0;
    }

    public int hashCode() {
        // Agrees with equals, because equal versions have all four fields the same.
        return ((major * 31 + minor) * 31 + patch) * 31 + build;
    }

    /** Keeps ANY one object when read back from its serialized form. */
    private Object readResolve() {
        // Any deserialized version whose four fields are all -1 is replaced by ANY_VERSION.
        return equals(ANY_VERSION) ? ANY_VERSION : this;
    }

    public String toString() {
        return this == ANY_VERSION ? "*" : major + "." + minor + "." + patch + "." + build;
    }
}
