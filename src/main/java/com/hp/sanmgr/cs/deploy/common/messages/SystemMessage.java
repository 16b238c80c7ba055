package com.hp.sanmgr.cs.deploy.common.messages;

import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;

/**
 * A request about a system that carries its environment (e.g. its login), such as identifying it.
 */
public class SystemMessage extends DeployMessage {
    private final SystemEnvironment environment;

    public SystemMessage(long id, String description, SystemEnvironment environment) {
        super(id, description, environment.getId());
        this.environment = environment;
    }

    public SystemEnvironment getEnvironment() {
        return environment;
    }
}
