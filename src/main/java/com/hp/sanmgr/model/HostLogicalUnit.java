/*
 * A host's view of one logical unit, linking the host, the unit and an optional volume group. The
 * provider is reached through the logical unit, and the pool is returned as a list of zero or one
 * element.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;

/**
 * A logical unit as one host sees it (a host disk), possibly in one of the host's volume groups.
 */
public class HostLogicalUnit extends StorableObject {
    private Host host;
    private LogicalUnit logicalUnit;
    private LogicalStoragePool logicalStoragePool;
    private String deviceFile;
    private String hwPath;
    private String path;
    private String uniqueId;

    public Host getHost() { return host; }
    public void setHost(Host host) { this.host = host; }
    public LogicalUnit getLogicalUnit() { return logicalUnit; }
    public void setLogicalUnit(LogicalUnit logicalUnit) { this.logicalUnit = logicalUnit; }
    public LogicalStoragePool getLogicalStoragePool() { return logicalStoragePool; }
    public void setLogicalStoragePool(LogicalStoragePool logicalStoragePool) { this.logicalStoragePool = logicalStoragePool; }
    public String getDeviceFile() { return deviceFile; }
    public void setDeviceFile(String deviceFile) { this.deviceFile = deviceFile; }
    public String getHwPath() { return hwPath; }
    public void setHwPath(String hwPath) { this.hwPath = hwPath; }
    public String getPath() { return path; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }

    public LogicalUnitProvider getLogicalUnitProvider() {
        // Null when no logical unit is linked; otherwise the unit's own provider, which may itself
        // be null.
        return logicalUnit == null ? null : logicalUnit.getLogicalUnitProvider();
    }

    public StorableList getLogicalStoragePools() {
        // Builds a new list on each call holding the pool if one is set, so a disk outside any
        // volume group gives an empty list rather than null.
        StorableList list = new StorableList();
        if (logicalStoragePool != null) {
            list.add(logicalStoragePool);
        }
        return list;
    }
}
