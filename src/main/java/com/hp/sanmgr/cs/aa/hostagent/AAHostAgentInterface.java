package com.hp.sanmgr.cs.aa.hostagent;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The host agent's authorization service, as the CLI asks it whether a user holds a permission.
 */
public interface AAHostAgentInterface extends Remote {
    boolean checkPermission(String user, String password, String category, long bitmask) throws RemoteException;
}
