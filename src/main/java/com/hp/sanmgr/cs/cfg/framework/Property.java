/*
 * Keeps the name that Configuration.put keys properties by, so putting a second property of that
 * name replaces the first.
 */
package com.hp.sanmgr.cs.cfg.framework;

import java.io.Serializable;

/**
 * A named value of a configuration.
 */
public abstract class Property implements Serializable {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
