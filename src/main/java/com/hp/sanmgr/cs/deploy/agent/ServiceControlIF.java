package com.hp.sanmgr.cs.deploy.agent;

import com.hp.jcore.framework.ServiceDescriptor;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Starting and stopping the deploy agent of a host. The descriptor names the management server
 * the agent reports back to.
 */
public interface ServiceControlIF extends Remote {
    void reboot(ServiceDescriptor server) throws RemoteException;

    void restart(ServiceDescriptor server) throws RemoteException;

    /** Restarts the agent's framework alone, without its components. */
    void frameworkMode(ServiceDescriptor server) throws RemoteException;

    void shutdown() throws RemoteException;
}
