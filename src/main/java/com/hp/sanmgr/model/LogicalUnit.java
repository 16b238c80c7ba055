/*
 * A LUN of a provider with its identity, size, SCSI type, RAID level and assignment flags, and
 * finders by Ruid or unique id. The provider link lives here, and
 * LogicalUnitProvider.getLogicalUnitsIterator finds a provider's units by comparing this field by
 * identity.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableObject;

/**
 * A logical unit (LUN) of a provider; size in bytes.
 */
public class LogicalUnit extends StorableObject {
    private String label;
    private String uniqueId;
    /**
     * Size in bytes; a long, so sizes beyond 2 GiB fit.
     */
    private long size;
    private int scsiType;
    private boolean isStorageUnit;
    private int raidLevel;
    private boolean isAssigned;
    private Ruid ruid;
    private LogicalUnitProvider logicalUnitProvider;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getSCSI_type() { return scsiType; }
    public boolean getIsStorageUnit() { return isStorageUnit; }
    public void setIsStorageUnit(boolean isStorageUnit) { this.isStorageUnit = isStorageUnit; }
    public int getRaidLevel() { return raidLevel; }
    public boolean getIsAssigned() { return isAssigned; }
    public void setIsAssigned(boolean isAssigned) { this.isAssigned = isAssigned; }
    public Ruid getRuid() { return ruid; }
    public void setRuid(Ruid ruid) { this.ruid = ruid; }
    public LogicalUnitProvider getLogicalUnitProvider() { return logicalUnitProvider; }
    public void setLogicalUnitProvider(LogicalUnitProvider logicalUnitProvider) { this.logicalUnitProvider = logicalUnitProvider; }

    public static LogicalUnit getLogicalUnitByRuid(Ruid ruid) {
        // Matches with the argument's equals, so whether two Ruid objects match depends on how
        // Ruid defines equality; a null Ruid gives null.
        return Find.first(LogicalUnit.class, LogicalUnit::getRuid, ruid);
    }

    public static LogicalUnit getLogicalUnitByUniqueId(String uniqueId) {
        // First stored unit with an equal unique id, or null when none matches or the argument is
        // null.
        return Find.first(LogicalUnit.class, LogicalUnit::getUniqueId, uniqueId);
    }
}
