package com.hp.sanmgr.cs.cfg.framework;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named set of properties, one per property name, in the order they were first put.
 */
public class Configuration implements Serializable {
    private final Descriptor descriptor;
    private final Map properties = new LinkedHashMap();

    public Configuration(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    public void put(Property property) {
        properties.put(property.getName(), property);
    }

    /** The property of that name, or null. */
    public Property get(String name) {
        return (Property)properties.get(name);
    }

    /** Saves the configuration where it is kept; one kept nowhere has nothing to save. */
    public void store() throws Exception {
    }

    public Enumeration properties() {
        return Collections.enumeration(properties.values());
    }

    /** The descriptor, then one property a line. */
    public String toString() {
        StringBuffer text = new StringBuffer(String.valueOf(descriptor));
        for (Iterator i = properties.values().iterator(); i.hasNext();) {
            text.append("\n  ").append(i.next());
        }
        return text.toString();
    }
}
