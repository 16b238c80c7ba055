/*
 * Hosts with their OS name and Ruid, plus queries that gather the consumers, host disks and pools
 * tied to a host, and finders that look a host up. Each relation is a scan of the stored objects
 * that point to this host, so the get and load forms return the same fresh list.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableIterator;
import com.hp.clay.StorableList;

public class Host extends SystemDevice {
    private String osName;
    private Ruid ruid;

    public String getOsName() { return osName; }
    public void setOsName(String osName) { this.osName = osName; }
    public Ruid getRuid() { return ruid; }
    public void setRuid(Ruid ruid) { this.ruid = ruid; }

    public StorableList getStorageConsumers() {
        // Consumers whose system device equals this host, found by scanning all stored consumers.
        return Find.all(StorageConsumer.class, StorageConsumer::getSystemDevice, this);
    }

    public StorableList loadStorageConsumers() {
        return getStorageConsumers();
    }

    public StorableList getHostLogicalUnits() {
        return Find.all(HostLogicalUnit.class, HostLogicalUnit::getHost, this);
    }

    public StorableList loadHostLogicalUnits() {
        return getHostLogicalUnits();
    }

    public StorableIterator getStoragePoolsIterator() {
        return new StorableIterator(getStoragePools());
    }

    public static Host getHostByName(String name) {
        return Find.first(Host.class, Host::getName, name);
    }

    /** the host with an IP adapter of this address */
    public static Host getByIpAddress(String ipAddress) {
        // Finds the first adapter with this address whose device is a Host, so an address shared
        // with a non-host device is skipped rather than ending the search.
        IpAdapter a = Find.first(IpAdapter.class, i -> ipAddress != null && ipAddress.equals(i.getIpAddress()) && i.getDevice() instanceof Host);
        return a == null ? null : (Host) a.getDevice();
    }

    public static Host getHostByRuid(String ruid) {
        // Compares against the Ruid's string form; hosts with no Ruid never match, and a null
        // argument matches nothing.
        return Find.first(Host.class, h -> ruid != null && h.getRuid() != null && ruid.equals(h.getRuid().getRuidString()));
    }

    public static Host getHostByUniqueId(String uniqueId) {
        return Find.first(Host.class, Host::getUniqueId, uniqueId);
    }
}
