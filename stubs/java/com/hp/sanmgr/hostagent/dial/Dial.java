// Stand-in for the host agent's discovery of its own host ("Dial_IfServer"), which scans the host's
// adapters. The host and its adapters (nodes) are those of the SAN description; a scan reads the
// description again through the discovery engine stand-in. The scan and status periods are kept
// in minutes.
package com.hp.sanmgr.hostagent.dial;

import com.hp.jcore.framework.ComponentStatusIF;
import com.hp.jcore.framework.StatusContainer;
import com.hp.sanmgr.cs.ddt.DDTServer;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.Node;

import java.io.IOException;
import java.util.Iterator;

public class Dial implements DialServer, ComponentStatusIF {
    private final Host host;
    private final DDTServer engine;
    private long scanTime = 60;
    private long statusTime = 15;
    private String hostData;

    public Dial(Host host, DDTServer engine) {
        this.host = host;
        this.engine = engine;
        scan();
    }

    /** Reads the SAN description again, then the host's adapters; the last data stay if it cannot be read. */
    public synchronized void scanNow(boolean wait) {
        try {
            engine.read();
            scan();
        } catch (IOException e) {
            // the adapters of the last scan stay
        }
    }

    /** Reads the host's adapters: one <HbaEntity> element a node of the host. */
    private void scan() {
        StringBuffer data = new StringBuffer("<HostData HostName=\"" + host.getName() + "\">\n");
        for (Iterator i = engine.getDescription().iterator(); i.hasNext(); ) {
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
