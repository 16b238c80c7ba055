/*
 * Holds the stored fields of one port: its name, WWN, numeric type and subtype, and its owner. The
 * owner is either a node or an infrastructure device. Each owner has its own field and setter, and
 * setting one leaves the other unchanged.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableObject;

/**
 * A port of a node (an HBA port) or of an infrastructure device (a switch port).
 */
public class Port extends StorableObject {
    private String portName;
    private String wwn;
    private int type;
    private int subType;
    private Node node;
    private InfrastructureDevice device;

    public String getPortName() { return portName; }
    public void setPortName(String portName) { this.portName = portName; }
    public String getWwn() { return wwn; }
    public void setWwn(String wwn) { this.wwn = wwn; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getSubType() { return subType; }
    public Node getNode() { return node; }
    public void setNode(Node node) { this.node = node; }
    public InfrastructureDevice getDevice() { return device; }
    public void setDevice(InfrastructureDevice device) { this.device = device; }
}
