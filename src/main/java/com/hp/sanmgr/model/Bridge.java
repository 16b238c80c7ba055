/*
 * Static finders for stored bridges, each a Find.first lookup on one Device attribute: asset
 * number, name, unique id, WWN or serial number. Each scans all stored bridges and returns the
 * first whose attribute equals the argument, or null when none matches or the argument is null.
 */
package com.hp.sanmgr.model;

public class Bridge extends InfrastructureDevice implements LogicalUnitProvider {
    public static Bridge getBridgeByAssetNumber(String assetNumber) {
        return Find.first(Bridge.class, Bridge::getAssetNumber, assetNumber);
    }

    public static Bridge getBridgeByName(String name) {
        return Find.first(Bridge.class, Bridge::getName, name);
    }

    public static Bridge getBridgeByUniqueId(String uniqueId) {
        return Find.first(Bridge.class, Bridge::getUniqueId, uniqueId);
    }

    public static Bridge getBridgeByWwn(String wwn) {
        return Find.first(Bridge.class, Bridge::getWwn, wwn);
    }

    public static Bridge getBridgeBySerialNumber(String serialNumber) {
        return Find.first(Bridge.class, Bridge::getSerialNumber, serialNumber);
    }
}
