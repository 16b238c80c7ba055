/*
 * Pairs a property name with a string. Its text "name = value" is what Configuration.toString
 * prints, one property per line.
 */
package com.hp.sanmgr.cs.cfg.framework;

/**
 * A configuration property holding a string.
 */
public class StringProperty extends Property {
    private final String value;

    public StringProperty(String name, String value) {
        super(name);
        this.value = value;
    }

    public String stringValue() {
        return value;
    }

    public String toString() {
        return getName() + " = " + value;
    }
}
