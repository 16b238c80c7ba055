/*
 * Names a storage domain and finds its hosts and NAS devices by their storageDomain reference.
 * loadHosts turns the host list into a map keyed by each host's Dbid.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableList;
import com.hp.clay.StorableMap;
import com.hp.clay.StorableObject;

import java.util.Iterator;

/**
 * The part of the network one management server manages.
 */
public class StorageDomain extends StorableObject {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public StorableList getHosts() {
        return Find.all(Host.class, Host::getStorageDomain, this);
    }

    public StorableList getNasDevices() {
        return Find.all(NASDevice.class, NASDevice::getStorageDomain, this);
    }

    /** its hosts by Dbid */
    public StorableMap loadHosts() {
        StorableMap map = new StorableMap();
        for (Iterator i = getHosts().iterator(); i.hasNext(); ) {
            Host h = (Host) i.next();
            // Two hosts with the same Dbid would leave only the later one in the map, since put
            // replaces an existing entry.
            map.put(h.getDbid(), h);
        }
        return map;
    }
}
