package com.hp.sanmgr.hostagent.hostserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The settings of the host agent, kept for the life of the process. Keys: "authorizedClients"
 * (the management servers allowed to use the agent) and "domainNames", each a Vector of String,
 * handed out as a copy to be changed and set.
 */
public class HostAgentConfig {
    private static final HostAgentConfig INSTANCE = new HostAgentConfig();
    private final Map values = new HashMap();

    private HostAgentConfig() {
        values.put("authorizedClients", new Vector());
        values.put("domainNames", new Vector());
    }

    public static HostAgentConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Object get(String key) throws FailedAccessException {
        if (!values.containsKey(key)) {
            throw new FailedAccessException(key);
        }
        return new Vector((Vector)values.get(key));
    }

    public synchronized void set(String key, Object value) throws FailedUpdateException {
        if (!values.containsKey(key) || !(value instanceof Vector)) {
            throw new FailedUpdateException(key);
        }
        values.put(key, new Vector((Vector)value));
    }

    public static class FailedAccessException extends Exception {
        public FailedAccessException(String key) {
            super(key);
        }
    }

    public static class FailedUpdateException extends Exception {
        public FailedUpdateException(String key) {
            super(key);
        }
    }
}
