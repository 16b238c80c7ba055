/*
 * A node of a platform device with identifiers, a raw status and a type code from the class
 * comment, plus its ports and finders by unique id, WWN or serial number. The device link is held
 * here, and the ports point to the node through Port.getNode, so both relations are resolved by
 * scanning stored objects.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableIterator;
import com.hp.clay.StorableObject;

/**
 * A node of a platform device: type 1 array controller, 2 host HBA, 3 host adapter.
 */
public class Node extends StorableObject {
    private String name;
    private String wwn;
    private String uniqueId;
    private String serialNumber;
    private String vendorId;
    private String productId;
    private int status;
    /**
     * Type code as listed in the class comment; it is 0 until set, which matches none of the
     * listed types.
     */
    private int type;
    private PlatformDevice device;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getWwn() { return wwn; }
    public void setWwn(String wwn) { this.wwn = wwn; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public String getVendorId() { return vendorId; }
    public void setVendorId(String vendorId) { this.vendorId = vendorId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public PlatformDevice getDevice() { return device; }
    public void setDevice(PlatformDevice device) { this.device = device; }

    public StorableIterator getPortsIterator() {
        // Scans all stored ports for those whose node equals this one, giving a fresh snapshot on
        // each call.
        return new StorableIterator(Find.all(Port.class, Port::getNode, this));
    }

    public static Node getNodeByUniqueId(String uniqueId) {
        return Find.first(Node.class, Node::getUniqueId, uniqueId);
    }

    public static Node getNodeByWwn(String wwn) {
        // Returns the first of all stored nodes with an equal WWN; if two nodes share one, which
        // is returned follows the order in which the store loads them.
        return Find.first(Node.class, Node::getWwn, wwn);
    }

    public static Node getNodeBySerialNumber(String serialNumber) {
        return Find.first(Node.class, Node::getSerialNumber, serialNumber);
    }
}
