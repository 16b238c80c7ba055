package com.hp.sanmgr.model;

import com.hp.clay.StorableObject;

/**
 * A named filter of events: the severities and the categories it lets pass, as comma-separated
 * numbers (none: every one).
 */
public class EventFilter extends StorableObject {
    private String name;
    private String severities;
    private String categories;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSeverities() { return severities; }
    public void setSeverities(String severities) { this.severities = severities; }
    public String getCategories() { return categories; }
    public void setCategories(String categories) { this.categories = categories; }

    public static EventFilter getEventFilterByName(String name) {
        return Find.first(EventFilter.class, EventFilter::getName, name);
    }
}
