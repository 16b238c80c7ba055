// Stand-in for the watcher of the host agents on the management server: revisiting a host
// re-reads that host from the SAN description of the discovery engine stand-in.
package com.hp.sanmgr.cs.ddt;

public class HostWatcher {
    private static final HostWatcher INSTANCE = new HostWatcher();
    DDTServer engine;

    public static HostWatcher getInstance() {
        return INSTANCE;
    }

    /** The discovery engine, or null before one is made. */
    public DDTServer getEngine() {
        return engine;
    }

    /** Stores what is not stored yet of the host with that unique id; false without an engine. */
    public boolean revisitHost(String uniqueId) {
        if (engine == null) {
            return false;
        }
        engine.store(uniqueId);
        return true;
    }
}
