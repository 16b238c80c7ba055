package com.hp.sanmgr.cs.deploy.toolkit;

import com.hp.sanmgr.cs.deploy.common.OperatingSystem;

import java.io.Serializable;

/**
 * A tool of the deploy toolkit: the command line that does one task (e.g. install) on an
 * operating system.
 */
public class ToolDefinition implements Serializable {
    private final String task;
    private final OperatingSystem operatingSystem;
    private final String command;

    public ToolDefinition(String task, OperatingSystem operatingSystem, String command) {
        this.task = task;
        this.operatingSystem = operatingSystem;
        this.command = command;
    }

    public String toString() {
        return task + " on " + operatingSystem + ": " + command;
    }
}
