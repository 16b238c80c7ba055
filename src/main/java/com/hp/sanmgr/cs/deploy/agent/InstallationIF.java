package com.hp.sanmgr.cs.deploy.agent;

import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;
import com.hp.sanmgr.cs.deploy.common.Update;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The deploy agent of a host, as the management server and the host's own CLI reach it.
 */
public interface InstallationIF extends Remote {
    SystemEnvironment getEnvironment() throws RemoteException;

    /** Applies one change to the host's packages; false when there was nothing to remove. */
    boolean updateInstallation(Update update) throws RemoteException;
}
