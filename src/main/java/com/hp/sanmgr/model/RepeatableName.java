package com.hp.sanmgr.model;

import com.hp.clay.StorableObject;

/**
 * A name used by many objects (such as a metric's name), stored once.
 */
public class RepeatableName extends StorableObject {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public static RepeatableName getRepeatableNameByName(String name) {
        return Find.first(RepeatableName.class, RepeatableName::getName, name);
    }
}
