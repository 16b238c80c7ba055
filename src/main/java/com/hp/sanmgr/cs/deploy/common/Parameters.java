package com.hp.sanmgr.cs.deploy.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Named string values carried with a host environment or an update.
 */
public class Parameters implements Serializable {
    private final Map values = new HashMap();

    public Collection keys() {
        return new ArrayList(values.keySet());
    }

    public String get(String key) {
        return (String)values.get(key);
    }

    public void set(String key, String value) {
        values.put(key, value);
    }
}
