package com.hp.sanmgr.model;

import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;

/**
 * An application whose objects are mapped to the storage they use, e.g. "Oracle", "Exchange".
 */
public class ManagedApplication extends StorableObject {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public StorableList loadRootNodes() {
        return Find.all(ApplicationRootNode.class, ApplicationRootNode::getApplication, this);
    }

    public static StorableList getAllManagedApplications() {
        return Find.all(ManagedApplication.class, a -> true);
    }
}
