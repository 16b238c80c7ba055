package com.hp.sanmgr.cs.deploy.common;

import java.io.Serializable;

/**
 * An operating system: its id (e.g. "HP-UX"), platform and version. ANY_OPERATING_SYSTEM matches
 * every system; a version of ANY_VERSION matches every version of that system.
 */
public class OperatingSystem implements Serializable {
    public static final OperatingSystem ANY_OPERATING_SYSTEM = new OperatingSystem("*", "*", Version.ANY_VERSION);

    private final String id;
    private final String platform;
    private final Version version;

    public OperatingSystem(String id, String platform, Version version) {
        this.id = id;
        this.platform = platform;
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public Version getVersion() {
        return version;
    }

    /** True when this system, taken as a pattern, covers os. */
    public boolean matches(OperatingSystem os) {
        return this == ANY_OPERATING_SYSTEM || os == ANY_OPERATING_SYSTEM
            || (id.equals(os.id) && platform.equals(os.platform)
                && (version == Version.ANY_VERSION || os.version == Version.ANY_VERSION || version.equals(os.version)));
    }

    public boolean equals(Object o) {
        return o instanceof OperatingSystem && toString().equals(o.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    /** Keeps ANY one object when read back from its serialized form. */
    private Object readResolve() {
        return equals(ANY_OPERATING_SYSTEM) ? ANY_OPERATING_SYSTEM : this;
    }

    public String toString() {
        return id + " " + platform + " " + version;
    }
}
