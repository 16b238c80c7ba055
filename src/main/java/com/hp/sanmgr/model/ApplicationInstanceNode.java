package com.hp.sanmgr.model;

/**
 * An application instance (database instance, server), running on a host.
 */
public class ApplicationInstanceNode extends ApplicationNode {
    private Host host;

    public Host getHost() { return host; }
    public void setHost(Host host) { this.host = host; }
}
