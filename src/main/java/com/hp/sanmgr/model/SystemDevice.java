package com.hp.sanmgr.model;

import com.hp.clay.StorableList;

/**
 * A device with an operating system that groups its disks into volume groups (hosts, NAS devices).
 */
public abstract class SystemDevice extends PlatformDevice {
    public StorableList getStoragePools() {
        return Find.all(LogicalStoragePool.class, LogicalStoragePool::getSystemDevice, this);
    }

    public StorableList loadStoragePools() {
        return getStoragePools();
    }
}
