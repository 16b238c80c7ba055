// Replacement for the jcore component status interface: a component that reports its health.
package com.hp.jcore.framework;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ComponentStatusIF extends Remote {
    StatusContainer getComponentStatus(boolean refresh) throws RemoteException;
}
