// Replacement for the jcore local component manager: a component manager with its configuration.
package com.hp.jcore.framework;

import com.hp.jcore.util.PropertyDB;

public class LocalComponentMgr extends ComponentMgr {
    private final PropertyDB config;

    public LocalComponentMgr(LocalFramework framework, PropertyDB config) {
        super(framework);
        this.config = config;
    }

    public PropertyDB getConfig() {
        return config;
    }
}
