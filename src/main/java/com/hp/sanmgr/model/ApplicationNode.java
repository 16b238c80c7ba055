package com.hp.sanmgr.model;

import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;
import com.hp.util.status.Status;

import java.util.Iterator;

/**
 * A node of a managed application's tree (database, tablespace, storage group, ...), with links to the
 * volumes and storage devices it lies on.
 */
public class ApplicationNode extends StorableObject {
    /** the link type of links to storage */
    private static final int STORAGE_LINK = 3;

    private String name;
    private String type;
    private ApplicationNode parent;
    private StorableList storageConsumers = new StorableList();
    private StorableList storageDevices = new StorableList();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public ApplicationNode getParent() { return parent; }
    public void setParent(ApplicationNode parent) { this.parent = parent; }
    public StorableList getStorageConsumers() { return storageConsumers; }
    /** the logical unit providers it lies on */
    public StorableList getStorageDevices() { return storageDevices; }
    public void setStorageDevices(StorableList storageDevices) { this.storageDevices = storageDevices; }

    public StorableList getChildren() {
        return Find.all(ApplicationNode.class, ApplicationNode::getParent, this);
    }

    public boolean hasChildren() {
        return !getChildren().isEmpty();
    }

    /** whether it has links of the type (3: storage) to objects of the class (null: any) */
    public boolean hasLinksOfType(int linkType, Class linkedClass) {
        if (linkType != STORAGE_LINK) {
            return false;
        }
        StorableList links = new StorableList();
        links.addAll(storageConsumers);
        links.addAll(storageDevices);
        for (Iterator i = links.iterator(); i.hasNext(); ) {
            if (linkedClass == null || linkedClass.isInstance(i.next())) {
                return true;
            }
        }
        return false;
    }

    /** its status from the given status source; null, as no source reports node statuses here */
    public Status getStatus(String source) {
        return null;
    }
}
