// Replacement for the jcore shared connection to the service of another host. The hosts are in
// process: the start registers one ClientComponentMgr per host name, and a connection to a host
// not registered fails.
package com.hp.jcore.framework;

import java.io.IOException;
import java.util.Hashtable;

public class SharedJCoreConnection {
    private static final Hashtable hosts = new Hashtable();
    private final ClientComponentMgr componentMgr;

    private SharedJCoreConnection(ClientComponentMgr componentMgr) {
        this.componentMgr = componentMgr;
    }

    /** Makes host (a name, ignoring case) reachable, with the components of mgr. */
    public static void addHost(String host, ClientComponentMgr mgr) {
        hosts.put(host.toLowerCase(), mgr);
    }

    /** A connection to the service on the descriptor's SERVER_HOST. */
    public static SharedJCoreConnection createConnection(ServiceDescriptor descriptor, long timeout) throws IOException {
        String host = String.valueOf(descriptor.getStringValue("SERVER_HOST"));
        ClientComponentMgr mgr = (ClientComponentMgr)hosts.get(host.toLowerCase());
        if (mgr == null) {
            throw new IOException("Cannot connect to " + host);
        }
        return new SharedJCoreConnection(mgr);
    }

    public boolean isConnected() {
        return true;
    }

    public ClientComponentMgr getComponentMgr() {
        return componentMgr;
    }
}
