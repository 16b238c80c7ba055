package com.hp.sanmgr.cs.cfg.framework;

/**
 * A configuration descriptor that is a plain name, e.g. "msuid".
 */
public class Name implements Descriptor {
    private final String name;

    public Name(String name) {
        this.name = name;
    }

    public boolean equals(Object o) {
        return o instanceof Name && name.equals(((Name)o).name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
