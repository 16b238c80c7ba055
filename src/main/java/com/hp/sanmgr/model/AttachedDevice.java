package com.hp.sanmgr.model;

/**
 * A device attached to the fabric that is neither host, array, bridge nor switch, offering logical units.
 */
public class AttachedDevice extends Device implements LogicalUnitProvider {
    public static AttachedDevice getAttachedDeviceByUniqueId(String uniqueId) {
        return Find.first(AttachedDevice.class, AttachedDevice::getUniqueId, uniqueId);
    }

    public static AttachedDevice getAttachedDeviceByWwn(String wwn) {
        return Find.first(AttachedDevice.class, AttachedDevice::getWwn, wwn);
    }
}
