package com.hp.sanmgr.cs.deploy.common.messages;

import com.hp.sanmgr.cs.deploy.common.SystemId;

/**
 * A request to configure the agent of a system: ADD_ACCESS, UPDATE_CONFIGURATION or
 * ASSUME_OWNERSHIP.
 */
public class ConfigureAgent extends DeployMessage {

    public ConfigureAgent(SystemId systemId, long id) {
        super(id, id == ADD_ACCESS ? "Add access" : id == UPDATE_CONFIGURATION ? "Update configuration"
              : id == ASSUME_OWNERSHIP ? "Assume ownership" : "Configure agent", systemId);
    }
}
