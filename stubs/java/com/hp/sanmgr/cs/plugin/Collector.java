// Stand-in for the collector of a host agent ("CollectorComponent"), which runs the host's
// application plugins for management servers. Its CORE plugins are the managed applications the SAN
// description of the discovery engine stand-in gives the host (an application with an instance
// node on it). A collection run stores the host's part of the plugin's application into the
// repository: the application, and the tree of each root node with an instance on the host. A run
// takes the seconds of the system property "collection.seconds" (0 by default) and can be aborted
// until then. A run found aborted when its time is up ends without storing anything. The collections
// run (tasks "msuid;plugin;type"), each with the start and end of its last run and whether it runs,
// are kept in memory, or in the host's file of the agents' folder (see SharedJCoreConnection). A
// new run of a task keeps the end of the run before it; a task that never ended gives the end
// time 0 (the epoch), for no end.
package com.hp.sanmgr.cs.plugin;

import com.hp.clay.StorableObject;
import com.hp.jcore.framework.SharedJCoreConnection;
import com.hp.sanmgr.model.ApplicationInstanceNode;
import com.hp.sanmgr.model.ApplicationNode;
import com.hp.sanmgr.model.ApplicationRootNode;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.ManagedApplication;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class Collector implements CollectorIF {
    private final Host host;
    private final List description;
    private final File file;
    /** by "msuid;plugin;type" */
    private Map tasks = new LinkedHashMap();

    private static class Task implements Serializable {
        Calendar start;
        Calendar end = epoch();
        boolean executing;
    }

    /** description: the objects of the SAN description. */
    public Collector(Host host, List description) {
        this.host = host;
        this.description = description;
        file = SharedJCoreConnection.stateFile(host.getName(), "CollectorComponent");
    }

    private static Calendar epoch() {
        Calendar epoch = Calendar.getInstance();
        epoch.setTimeInMillis(0);
        return epoch;
    }

    /** The tasks, as last kept. */
    private Map tasks() {
        return tasks = (Map)SharedJCoreConnection.readState(file, tasks);
    }

    public synchronized Vector listPlugins(String category) {
        TreeSet plugins = new TreeSet();
        for (Iterator i = instanceRoots(null).iterator(); i.hasNext() && category.equals("CORE"); ) {
            plugins.add(((ApplicationRootNode)i.next()).getApplication().getName());
        }
        return new Vector(plugins);
    }

    /** Stores what is not stored yet of the host's part of the plugin's application. */
    public synchronized boolean execute(String msuid, String plugin, String collectionType) {
        if (!listPlugins("CORE").contains(plugin)) {
            return false;
        }
        final String key = msuid + ";" + plugin + ";" + collectionType;
        Task run = (Task)tasks().get(key);
        run = run == null ? new Task() : run;
        run.start = Calendar.getInstance();
        run.executing = true;
        tasks.put(key, run);
        SharedJCoreConnection.writeState(file, tasks);
        final String application = plugin;
        final long start = run.start.getTimeInMillis();
        long seconds = Long.getLong("collection.seconds", 0).longValue();
        if (seconds == 0) {
            finish(key, start, application);
        } else {
            new java.util.Timer(true).schedule(new java.util.TimerTask() {
                public void run() {
                    finish(key, start, application);
                }
            }, seconds * 1000);
        }
        return true;
    }

    /** Ends the run of that start, if it was not aborted, storing what it collected. */
    private synchronized void finish(String key, long start, String plugin) {
        Task task = (Task)tasks().get(key);
        if (task == null || !task.executing || task.start.getTimeInMillis() != start) {
            return;
        }
        Set roots = instanceRoots(plugin);
        for (Iterator i = description.iterator(); i.hasNext(); ) {
            StorableObject o = (StorableObject)i.next();
            boolean collected = o instanceof ManagedApplication ? ((ManagedApplication)o).getName().equals(plugin)
                : o instanceof ApplicationNode && roots.contains(root((ApplicationNode)o));
            if (collected && o.getDbid() == null) {
                o.store();
            }
        }
        end(task);
    }

    private void end(Task task) {
        task.executing = false;
        task.end = Calendar.getInstance();
        SharedJCoreConnection.writeState(file, tasks);
    }

    /** Stops a running collection; false when it is not running. */
    public synchronized boolean abort(String msuid, String plugin, String collectionType) {
        Task task = (Task)tasks().get(msuid + ";" + plugin + ";" + collectionType);
        if (task == null || !task.executing) {
            return false;
        }
        end(task);
        return true;
    }

    public synchronized Vector getTasks() {
        return new Vector(tasks().keySet());
    }

    public synchronized Calendar getLastStartTime(String msuid, String plugin, String collectionType) {
        Task task = (Task)tasks().get(msuid + ";" + plugin + ";" + collectionType);
        return task == null ? null : task.start;
    }

    public synchronized Calendar getLastEndTime(String msuid, String plugin, String collectionType) {
        Task task = (Task)tasks().get(msuid + ";" + plugin + ";" + collectionType);
        return task == null ? null : task.end;
    }

    public synchronized boolean isExecuting(String msuid, String plugin, String collectionType) {
        Task task = (Task)tasks().get(msuid + ";" + plugin + ";" + collectionType);
        return task != null && task.executing;
    }

    /** The root nodes of the described instances on this host of the application (null: any). */
    private Set instanceRoots(String application) {
        Set roots = new HashSet();
        for (Iterator i = description.iterator(); i.hasNext(); ) {
            Object o = i.next();
            if (o instanceof ApplicationInstanceNode && ((ApplicationInstanceNode)o).getHost() == host) {
                ApplicationRootNode root = root((ApplicationNode)o);
                if (application == null || root.getApplication().getName().equals(application)) {
                    roots.add(root);
                }
            }
        }
        return roots;
    }

    private static ApplicationRootNode root(ApplicationNode node) {
        while (node.getParent() != null) {
            node = node.getParent();
        }
        return (ApplicationRootNode)node;
    }
}
