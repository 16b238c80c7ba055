/*
 * Models arrays and their disks as a tree through parentDevice, and getStorageDevices finds the
 * devices whose parent is this one. The static lookups fetch one device through Find.first by
 * asset number, name, serial number or unique id, using getters this class inherits.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableList;

/**
 * A storage array, or (with a parent device) one of its disks; type 1 is a disk.
 */
public class StorageDevice extends PlatformDevice implements LogicalUnitProvider {
    /**
     * Set only for a disk. The child query in getStorageDevices compares each device's parent
     * against this object.
     */
    private StorageDevice parentDevice;

    public StorageDevice getParentDevice() { return parentDevice; }

    public StorableList getStorageDevices() {
        return Find.all(StorageDevice.class, StorageDevice::getParentDevice, this);
    }

    public static StorageDevice getStorageDeviceByAssetNumber(String assetNumber) {
        return Find.first(StorageDevice.class, StorageDevice::getAssetNumber, assetNumber);
    }

    public static StorageDevice getStorageDeviceByName(String name) {
        return Find.first(StorageDevice.class, StorageDevice::getName, name);
    }

    public static StorageDevice getStorageDeviceBySerialNumber(String serialNumber) {
        return Find.first(StorageDevice.class, StorageDevice::getSerialNumber, serialNumber);
    }

    public static StorageDevice getStorageDeviceByUniqueId(String uniqueId) {
        return Find.first(StorageDevice.class, StorageDevice::getUniqueId, uniqueId);
    }
}
