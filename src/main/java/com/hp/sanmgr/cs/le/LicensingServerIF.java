package com.hp.sanmgr.cs.le;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The licensing engine as the licence commands reach it: adds a licence (0 means accepted) and
 * lists the licences it holds, as LicenseData; reEvaluate asks it to evaluate them afresh.
 */
public interface LicensingServerIF extends Remote {
    int addLicense(String license) throws RemoteException;

    LicenseData getInstantOnLicense(boolean reEvaluate) throws RemoteException;

    Vector getExpiringLicenses(boolean flag, boolean reEvaluate) throws RemoteException;

    Vector getPermanentLicenses(boolean reEvaluate) throws RemoteException;
}
