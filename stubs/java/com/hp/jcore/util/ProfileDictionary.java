// Replacement for the jcore profile dictionary: the named settings of the running service.
package com.hp.jcore.util;

import java.util.Hashtable;

public class ProfileDictionary {
    private final Hashtable values = new Hashtable();

    public void setStringValue(String key, String value) {
        values.put(key, value);
    }

    public String getStringValue(String key) {
        return (String)values.get(key);
    }
}
