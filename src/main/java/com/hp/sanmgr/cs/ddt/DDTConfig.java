package com.hp.sanmgr.cs.ddt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The discovery settings of the management server, kept for the life of the process. Keys:
 * "discoveryHosts" and "authorizedClients" (List of HostAddress), "discoverySNMPs" (List of
 * SnmpRange), "domainPeriod" (Long, seconds), "devicePeriod" (Long, milliseconds), "domain"
 * (String) and "discoveryDebug" (Boolean). A list is handed out as a copy, to be changed and set.
 */
public class DDTConfig {
    private static final DDTConfig INSTANCE = new DDTConfig();
    private final Map values = new HashMap();

    private DDTConfig() {
        values.put("discoveryHosts", new ArrayList());
        values.put("discoverySNMPs", new ArrayList());
        values.put("authorizedClients", new ArrayList());
        values.put("domainPeriod", new Long(24 * 3600));
        values.put("devicePeriod", new Long(15 * 60 * 1000));
        values.put("domain", "");
        values.put("discoveryDebug", Boolean.FALSE);
    }

    public static DDTConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Object get(String key) throws FailedAccessException {
        if (!values.containsKey(key)) {
            throw new FailedAccessException(key);
        }
        Object value = values.get(key);
        return value instanceof List ? new ArrayList((List)value) : value;
    }

    public synchronized void set(String key, Object value) throws FailedUpdateException {
        if (!values.containsKey(key) || (value != null && !values.get(key).getClass().isInstance(value)
                                         && !(value instanceof List && values.get(key) instanceof List))) {
            throw new FailedUpdateException(key);
        }
        values.put(key, value instanceof List ? new ArrayList((List)value) : value);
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

    /** A host given by name (type 0) or by IPv4 address (type 1). */
    public static class HostAddress {
        private final int type;
        private final String host;

        public HostAddress(int type, String host) {
            this.type = type;
            this.host = host;
        }

        public String getHost() {
            return host;
        }

        public boolean equals(Object o) {
            return o instanceof HostAddress && ((HostAddress)o).type == type && ((HostAddress)o).host.equals(host);
        }

        public int hashCode() {
            return host.hashCode() + type;
        }
    }

    /** An address, or a range of addresses, polled with SNMP, with its read and write communities. */
    public static class SnmpRange {
        private final String start;
        private final String end;
        private final String read;
        private final String write;

        public SnmpRange(String start, String read, String write) {
            this(start, null, read, write);
        }

        public SnmpRange(String start, String end, String read, String write) {
            this.start = start;
            this.end = end;
            this.read = read;
            this.write = write;
        }

        public String getStartRange() {
            return start;
        }

        public String getEndRange() {
            return end;
        }

        public String getReadName() {
            return read;
        }

        public String getWriteName() {
            return write;
        }
    }
}
