package com.hp.sanmgr.cs.cfg.framework;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A component whose configurations can be read and replaced by descriptor.
 */
public interface Configurable extends Remote {
    /** The configuration named by descriptor, or null when there is none. */
    Configuration getConfiguration(Descriptor descriptor) throws RemoteException;

    /** Replaces the configuration with the same descriptor. */
    void setConfiguration(Configuration configuration) throws RemoteException;
}
