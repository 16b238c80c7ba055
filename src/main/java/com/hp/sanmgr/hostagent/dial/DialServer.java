package com.hp.sanmgr.hostagent.dial;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The host agent's discovery of its own host ("Dial_IfServer"): it scans the host's adapters and
 * devices every scan period and reports their status every status period, both in minutes.
 */
public interface DialServer extends Remote {
    void scanNow(boolean wait);

    long getScanTime() throws RemoteException;

    long getStatusTime() throws RemoteException;

    void changeScanTime(int minutes) throws RemoteException;

    void changeStatusTime(int minutes) throws RemoteException;

    /** The host's data as text, one <HbaEntity ... HbaName="name" ...> element an adapter. */
    byte[] getHostData();
}
