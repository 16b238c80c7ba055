/*
 * A volume group of a system device, with queries for the host disks and consumers assigned to it.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;

/**
 * A volume group of a system device; the default group is named "dEfAuLtVoLuMeGrOuP".
 */
public class LogicalStoragePool extends StorableObject {
    private String name;
    private SystemDevice systemDevice;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public SystemDevice getSystemDevice() { return systemDevice; }
    public void setSystemDevice(SystemDevice systemDevice) { this.systemDevice = systemDevice; }

    public StorableList getHostLogicalUnits() {
        // Scans all stored host disks whose pool equals this one; the link lives on
        // HostLogicalUnit, so setting it there is what adds a disk here.
        return Find.all(HostLogicalUnit.class, HostLogicalUnit::getLogicalStoragePool, this);
    }

    public StorableList getStorageConsumers() {
        return Find.all(StorageConsumer.class, StorageConsumer::getLogicalStoragePool, this);
    }
}
