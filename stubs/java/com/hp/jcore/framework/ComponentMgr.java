// Replacement for the jcore component manager: components registered by name, looked up as local
// objects or as their server (remote) interface.
package com.hp.jcore.framework;

import java.rmi.Remote;
import java.util.Hashtable;
import java.util.Vector;

public class ComponentMgr {
    private final Hashtable components = new Hashtable();
    private final Vector names = new Vector();
    private final LocalFramework framework;

    public ComponentMgr(LocalFramework framework) {
        this.framework = framework;
    }

    public void register(String name, Object component) {
        if (components.put(name, component) == null) {
            names.addElement(name);
        }
    }

    public Object getInterface(String name) {
        return components.get(name);
    }

    public Remote getServerInterface(String name) {
        Object component = components.get(name);
        return component instanceof Remote ? (Remote)component : null;
    }

    public Vector listInterfaces() {
        return (Vector)names.clone();
    }

    public LocalFramework getFramework() {
        return framework;
    }
}
