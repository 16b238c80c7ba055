// Replacement for the bridge from the harvester logging service to the jcore logger: every line,
// whatever its level, goes to the jcore tracer named "category.name", which writes it to standard
// error.
package com.hp.sanmgr.cs.harvester.services;

import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.logger.LocalLoggerService;
import com.hp.jcore.logger.Tracer;

public class LoggingServiceBridge implements LoggingService {
    private final Tracer tracer;

    public LoggingServiceBridge(ComponentMgr componentMgr, String category, String name, String property) {
        tracer = LocalLoggerService.getLocalLoggerService(componentMgr).getTracer(name, category, property);
    }

    public void log(int level, String line) {
        tracer.trace(line);
    }
}
