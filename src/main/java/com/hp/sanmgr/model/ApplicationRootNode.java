package com.hp.sanmgr.model;

/**
 * A top node of a managed application's tree.
 */
public class ApplicationRootNode extends ApplicationNode {
    private ManagedApplication application;

    public ManagedApplication getApplication() { return application; }
    public void setApplication(ManagedApplication application) { this.application = application; }
}
