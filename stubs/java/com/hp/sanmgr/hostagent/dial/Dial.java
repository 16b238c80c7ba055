// Stand-in for the host agent's discovery of its own host ("Dial_IfServer"), which scans the host's
// adapters. The host and its adapters (nodes) are those of the SAN description; a scan reads them
// from it again. The scan and status periods are kept in minutes.
package com.hp.sanmgr.hostagent.dial;

import com.hp.jcore.framework.ComponentStatusIF;
import com.hp.jcore.framework.StatusContainer;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.Node;

import java.util.Iterator;
import java.util.List;

public class Dial implements DialServer, ComponentStatusIF {
    private final Host host;
    private final List description;
    private long scanTime = 60;
    private long statusTime = 15;
    private String hostData;

    public Dial(Host host, List description) {
        this.host = host;
        this.description = description;
        scanNow(true);
    }

    /** Reads the host's adapters: one <HbaEntity> element a node of the host. */
    public synchronized void scanNow(boolean wait) {
        StringBuffer data = new StringBuffer("<HostData HostName=\"" + host.getName() + "\">\n");
        for (Iterator i = description.iterator(); i.hasNext(); ) {
            Object o = i.next();
            if (o instanceof Node && ((Node)o).getDevice() == host) {
                data.append("  <HbaEntity HbaName=\"" + ((Node)o).getName() + "\" Wwn=\"" + ((Node)o).getWwn() + "\"/>\n");
            }
        }
        hostData = data.append("</HostData>\n").toString();
    }

    public synchronized long getScanTime() {
        return scanTime;
    }

    public synchronized long getStatusTime() {
        return statusTime;
    }

    public synchronized void changeScanTime(int minutes) {
        scanTime = minutes;
    }

    public synchronized void changeStatusTime(int minutes) {
        statusTime = minutes;
    }

    public synchronized byte[] getHostData() {
        return hostData.getBytes();
    }

    /** Running (2). */
    public StatusContainer getComponentStatus(boolean refresh) {
        return new StatusContainer(2);
    }
}
