package com.hp.sanmgr.model;

import com.hp.clay.StorableIterator;

/**
 * A device made of nodes (host adapters, array controllers).
 */
public abstract class PlatformDevice extends Device {
    public StorableIterator getNodesIterator() {
        return new StorableIterator(Find.all(Node.class, Node::getDevice, this));
    }
}
