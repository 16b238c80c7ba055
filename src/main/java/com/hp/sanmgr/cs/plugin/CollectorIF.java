package com.hp.sanmgr.cs.plugin;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Vector;

/**
 * The collector of a host agent ("CollectorComponent"): it runs the collection of its plugins
 * (Exchange, Oracle) for a management server, known by its id (msuid).
 */
public interface CollectorIF extends Remote {
    /** The names of the plugins of a category, such as "CORE". */
    Vector listPlugins(String category) throws RemoteException;

    /** Starts a collection; false if it cannot start. */
    boolean execute(String msuid, String plugin, String collectionType) throws RemoteException;

    /** Stops a collection; false if none was running. */
    boolean abort(String msuid, String plugin, String collectionType) throws RemoteException;

    /** The collections known, each "msuid;plugin;collectionType". */
    Vector getTasks() throws RemoteException;

    Calendar getLastStartTime(String msuid, String plugin, String collectionType) throws RemoteException;

    Calendar getLastEndTime(String msuid, String plugin, String collectionType) throws RemoteException;

    boolean isExecuting(String msuid, String plugin, String collectionType) throws RemoteException;
}
