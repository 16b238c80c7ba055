// Replacement for the jcore property database: string properties, optionally by section, with
// defaults taken from a parent database. It lives in memory, so store() keeps nothing further.
package com.hp.jcore.util;

import java.io.IOException;
import java.util.Properties;

public class PropertyDB {
    private final Properties values = new Properties();
    private PropertyDB parent;
    private boolean dirty;

    public PropertyDB() {
    }

    public PropertyDB(PropertyDB parent) {
        this.parent = parent;
    }

    private static String key(String section, String key) {
        return section == null ? key : section + "." + key;
    }

    public String getString(String section, String key) {
        String value = values.getProperty(key(section, key));
        return value == null && parent != null ? parent.getString(section, key) : value;
    }

    public String getString(String section, String key, String defaultValue) {
        String value = getString(section, key);
        return value == null ? defaultValue : value;
    }

    public void setString(String section, String key, String value) {
        values.setProperty(key(section, key), value);
        dirty = true;
    }

    public long getLong(String section, String key, long defaultValue) {
        String value = getString(section, key);
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setLong(String section, String key, long value) {
        setString(section, key, Long.toString(value));
    }

    /** Tells whether a value was set since the last store; true also clears the mark. */
    public boolean isDirty(boolean clear) {
        boolean wasDirty = dirty;
        if (clear) {
            dirty = false;
        }
        return wasDirty;
    }

    public void store(boolean force) throws IOException {
    }
}
