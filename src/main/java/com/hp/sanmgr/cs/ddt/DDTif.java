package com.hp.sanmgr.cs.ddt;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The discovery engine of the management server, registered as "DDT".
 */
public interface DDTif extends Remote {
    /** Runs a discovery cycle now. */
    void triggerCycle() throws RemoteException;
}
