package com.hp.sanmgr.cs.util;

import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.jcore.framework.SharedJCoreConnection;
import com.hp.sanmgr.model.Host;

import java.io.IOException;

/**
 * Connections to the services of other hosts.
 */
public class Connections {
    private Connections() {
    }

    /** A connection to the service of that name on the host; IOException when it cannot be reached. */
    public static SharedJCoreConnection openSharedConnection(Host host, String serviceName, long timeout)
        throws IOException {
        ServiceDescriptor descriptor = new ServiceDescriptor();
        descriptor.setStringValue("SERVICE_NAME", serviceName);
        descriptor.setStringValue("SERVER_HOST", host.getName());
        return SharedJCoreConnection.createConnection(descriptor, timeout);
    }
}
