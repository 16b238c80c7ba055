package com.hp.sanmgr.cs.deploy.common;

import java.io.Serializable;

/**
 * The id of a host: its name, or its IP address in dotted form.
 */
public class SystemId implements Serializable {
    private final String name;

    public SystemId(String hostname) {
        name = hostname;
    }

    public SystemId(byte[] ip) {
        name = (ip[0] & 0xff) + "." + (ip[1] & 0xff) + "." + (ip[2] & 0xff) + "." + (ip[3] & 0xff);
    }

    public boolean equals(Object o) {
        return o instanceof SystemId && name.equalsIgnoreCase(((SystemId)o).name);
    }

    public int hashCode() {
        return name.toLowerCase().hashCode();
    }

    public String toString() {
        return name;
    }
}
