// Replacement for the jcore logger service: hands out tracers by name.
package com.hp.jcore.logger;

import com.hp.jcore.framework.ComponentMgr;

public class LocalLoggerService {
    private static final LocalLoggerService SERVICE = new LocalLoggerService();

    public static LocalLoggerService getLocalLoggerService(ComponentMgr componentMgr) {
        return SERVICE;
    }

    public Tracer getTracer(String name, String component, String tracerName) {
        return new Tracer(component + "." + name);
    }
}
