// Replacement for the jcore service descriptor: named string values that identify a service.
package com.hp.jcore.framework;

import java.io.Serializable;
import java.util.Hashtable;

public class ServiceDescriptor implements Serializable {
    private final Hashtable values = new Hashtable();

    public void setStringValue(String key, String value) {
        values.put(key, value);
    }

    public String getStringValue(String key) {
        return (String)values.get(key);
    }
}
