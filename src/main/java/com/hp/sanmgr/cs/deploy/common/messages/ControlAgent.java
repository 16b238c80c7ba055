package com.hp.sanmgr.cs.deploy.common.messages;

import com.hp.sanmgr.cs.deploy.common.SystemId;

/**
 * A request to control the agent of a system. Commands: 0 framework mode (the agent's framework
 * runs without its components), 1 restart, 2 reboot the system, 3 start, 4 stop.
 */
public class ControlAgent extends DeployMessage {
    private static final String[] COMMANDS = { "framework mode", "restart", "reboot", "start", "stop" };
    private final int command;

    public ControlAgent(SystemId systemId, int command) {
        super(CONTROL_AGENT, "Control agent, "
              + (command >= 0 && command < COMMANDS.length ? COMMANDS[command] : "unknown request"), systemId);
        this.command = command;
    }

    public int getCommand() {
        return command;
    }
}
