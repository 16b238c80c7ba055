/*
 * Stores one volume of a system device with its mount point and device file, plus at most one
 * logical storage pool that holds it.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;

/**
 * A volume (file system) of a system device, possibly in one of its volume groups.
 */
public class StorageConsumer extends StorableObject {
    private SystemDevice systemDevice;
    private LogicalStoragePool logicalStoragePool;
    private String mountPoint;
    private String deviceFile;

    public SystemDevice getSystemDevice() { return systemDevice; }
    public void setSystemDevice(SystemDevice systemDevice) { this.systemDevice = systemDevice; }
    public LogicalStoragePool getLogicalStoragePool() { return logicalStoragePool; }
    public void setLogicalStoragePool(LogicalStoragePool logicalStoragePool) { this.logicalStoragePool = logicalStoragePool; }
    public String getMountPoint() { return mountPoint; }
    public void setMountPoint(String mountPoint) { this.mountPoint = mountPoint; }
    public String getDeviceFile() { return deviceFile; }
    public void setDeviceFile(String deviceFile) { this.deviceFile = deviceFile; }

    /**
     * Gives the single optional pool the shape of a many-valued relation. The result is empty when
     * no pool is set and has one element otherwise. A new list is built on every call, so adding
     * to it leaves this volume unchanged.
     */
    public StorableList getLogicalStoragePools() {
        StorableList list = new StorableList();
        if (logicalStoragePool != null) {
            list.add(logicalStoragePool);
        }
        return list;
    }
}
