/*
 * Static finders for stored NAS devices by name, asset number or unique id, each giving the first
 * match, or null when none matches or for a null value.
 */
package com.hp.sanmgr.model;

public class NASDevice extends SystemDevice {
    public static NASDevice getNASDeviceByName(String name) {
        return Find.first(NASDevice.class, NASDevice::getName, name);
    }

    public static NASDevice getNASDeviceByAssetNumber(String assetNumber) {
        return Find.first(NASDevice.class, NASDevice::getAssetNumber, assetNumber);
    }

    public static NASDevice getNASDeviceByUniqueId(String uniqueId) {
        return Find.first(NASDevice.class, NASDevice::getUniqueId, uniqueId);
    }
}
