// Replacement for the harvester logging service: takes log lines with their level.
package com.hp.sanmgr.cs.harvester.services;

public interface LoggingService {
    void log(int level, String line);
}
