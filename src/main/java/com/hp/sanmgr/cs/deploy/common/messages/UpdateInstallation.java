package com.hp.sanmgr.cs.deploy.common.messages;

import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;
import com.hp.sanmgr.cs.deploy.common.SystemId;
import com.hp.sanmgr.cs.deploy.common.Update;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to change the packages of a system: its Updates (UPDATE_INSTALLATION), or the
 * installation or removal of the agent's own packages (FRAMEWORK_INSTALL, FRAMEWORK_UNINSTALL).
 * Made with an environment, the system is identified with its login first.
 */
public class UpdateInstallation extends DeployMessage {
    private final SystemEnvironment environment;
    private final List updates = new ArrayList();

    public UpdateInstallation(SystemEnvironment environment) {
        super(UPDATE_INSTALLATION, "Update installed packages", environment.getId());
        this.environment = environment;
    }

    public UpdateInstallation(SystemId systemId, long id, String description) {
        super(id, description, systemId);
        environment = null;
    }

    public void addUpdate(Update update) {
        updates.add(update);
    }

    public List getUpdates() {
        return updates;
    }

    /** The environment given, or null. */
    public SystemEnvironment getEnvironment() {
        return environment;
    }

    public String toString() {
        return super.toString() + (updates.isEmpty() ? "" : " " + updates);
    }
}
