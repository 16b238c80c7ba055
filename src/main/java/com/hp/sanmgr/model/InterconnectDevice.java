/*
 * Switch and hub devices: a port iterator over the ports that point to the device, and static
 * finders by asset number, name, unique id or WWN, each returning the first stored match, or null
 * for a null or unmatched value.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableIterator;

/**
 * A switch or hub of the fabric.
 */
public class InterconnectDevice extends InfrastructureDevice {
    public StorableIterator getPortsIterator() {
        // Wraps the result of InfrastructureDevice.getPorts, a scan of stored ports whose device
        // is this one.
        return new StorableIterator(getPorts());
    }

    public static InterconnectDevice getInterconnectDeviceByAssetNumber(String assetNumber) {
        return Find.first(InterconnectDevice.class, InterconnectDevice::getAssetNumber, assetNumber);
    }

    public static InterconnectDevice getInterconnectDeviceByName(String name) {
        return Find.first(InterconnectDevice.class, InterconnectDevice::getName, name);
    }

    public static InterconnectDevice getInterconnectDeviceByUniqueId(String uniqueId) {
        return Find.first(InterconnectDevice.class, InterconnectDevice::getUniqueId, uniqueId);
    }

    public static InterconnectDevice getInterconnectDeviceByWwn(String wwn) {
        return Find.first(InterconnectDevice.class, InterconnectDevice::getWwn, wwn);
    }
}
