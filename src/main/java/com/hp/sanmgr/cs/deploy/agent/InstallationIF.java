package com.hp.sanmgr.cs.deploy.agent;

import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The deploy agent of a host, as the management server and the host's own CLI reach it.
 */
public interface InstallationIF extends Remote {
    SystemEnvironment getEnvironment() throws RemoteException;
}
