/*
 * An IP address and DNS name of a device, with finders by either value.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableObject;

public class IpAdapter extends StorableObject {
    private String ipAddress;
    private String dnsName;
    /**
     * The owning device; Device.getIpAdaptersIterator and Host.getByIpAddress find adapters
     * through this link.
     */
    private Device device;

    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public String getDnsName() { return dnsName; }
    public void setDnsName(String dnsName) { this.dnsName = dnsName; }
    public Device getDevice() { return device; }
    public void setDevice(Device device) { this.device = device; }

    public static IpAdapter getFirstIpAdapterByIpAddress(String ipAddress) {
        // First stored adapter with an equal address, or null; other adapters sharing the address
        // are not returned.
        return Find.first(IpAdapter.class, IpAdapter::getIpAddress, ipAddress);
    }

    public static IpAdapter getFirstIpAdapterByDnsName(String dnsName) {
        return Find.first(IpAdapter.class, IpAdapter::getDnsName, dnsName);
    }
}
