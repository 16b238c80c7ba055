/*
 * Base of the stored network devices: the identifying attributes that the subclasses' static
 * finders match on, the raw status and type numbers, the storage domain, and a query for the IP
 * adapters that point back at a device. The adapter relation is held by each IpAdapter's device
 * field, so the device itself keeps no list of them.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableIterator;
import com.hp.clay.StorableObject;

/**
 * A device on the storage network. Status and type are the raw numbers the discovery gives.
 */
public abstract class Device extends StorableObject {
    private String name;
    private String uniqueId;
    private String vendorId;
    private String productId;
    private String serialNumber;
    private String assetNumber;
    private String wwn;
    /**
     * Raw status and type numbers from discovery, kept without mapping; both are zero until set.
     */
    private int status;
    private int type;
    private StorageDomain storageDomain;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public String getVendorId() { return vendorId; }
    public void setVendorId(String vendorId) { this.vendorId = vendorId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public String getAssetNumber() { return assetNumber; }
    public void setAssetNumber(String assetNumber) { this.assetNumber = assetNumber; }
    public String getWwn() { return wwn; }
    public void setWwn(String wwn) { this.wwn = wwn; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public StorageDomain getStorageDomain() { return storageDomain; }
    public void setStorageDomain(StorageDomain storageDomain) { this.storageDomain = storageDomain; }

    public StorableIterator getIpAdaptersIterator() {
        // Scans all stored IP adapters for those whose device equals this one and wraps the result
        // in an iterator, running a fresh query on each call.
        return new StorableIterator(Find.all(IpAdapter.class, IpAdapter::getDevice, this));
    }

    /** the name, shown as an event's source */
    public String toString() {
        // Returns null when no name was set, so string concatenation with such a device shows
        // "null".
        return name;
    }
}
