// Stand-in for the watcher of the host agents on the management server: revisiting a host
// reads the SAN description of the discovery engine stand-in again and stores what was added of
// that host.
package com.hp.sanmgr.cs.ddt;

import java.io.IOException;

public class HostWatcher {
    private static final HostWatcher INSTANCE = new HostWatcher();
    DDTServer engine;

    public static HostWatcher getInstance() {
        return INSTANCE;
    }

    /** Stores what is not stored yet of the host with that unique id; false without an engine or its file. */
    public boolean revisitHost(String uniqueId) {
        if (engine == null) {
            return false;
        }
        try {
            engine.read();
        } catch (IOException e) {
            return false;
        }
        engine.store(uniqueId);
        return true;
    }
}
