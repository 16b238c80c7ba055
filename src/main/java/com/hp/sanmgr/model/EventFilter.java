package com.hp.sanmgr.model;

import com.hp.clay.StorableObject;

/**
 * A named filter of events.
 */
public class EventFilter extends StorableObject {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public static EventFilter getEventFilterByName(String name) {
        return Find.first(EventFilter.class, EventFilter::getName, name);
    }
}
