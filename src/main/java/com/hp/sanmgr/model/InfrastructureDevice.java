package com.hp.sanmgr.model;

import com.hp.clay.StorableList;

/**
 * A device of the network fabric, with ports of its own.
 */
public abstract class InfrastructureDevice extends Device {
    public StorableList getPorts() {
        return Find.all(Port.class, Port::getDevice, this);
    }
}
