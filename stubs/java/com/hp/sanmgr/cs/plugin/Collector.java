// Stand-in for the collector of a host agent ("CollectorComponent"), which runs the host's
// application plugins for management servers. Its CORE plugins are the managed applications the SAN
// description of the discovery engine stand-in gives the host (an application with an instance
// node on it). A collection run stores the host's part of the plugin's application into the
// repository: the application, and the tree of each root node with an instance on the host. A run
// takes the seconds of the system property "collection.seconds" (0 by default) and can be aborted
// until then. The collections run (tasks "msuid;plugin;type") and their times are kept in memory.
package com.hp.sanmgr.cs.plugin;

import com.hp.clay.StorableObject;
import com.hp.sanmgr.model.ApplicationInstanceNode;
import com.hp.sanmgr.model.ApplicationNode;
import com.hp.sanmgr.model.ApplicationRootNode;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.ManagedApplication;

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
    /** by "msuid;plugin;type" */
    private final Map tasks = new LinkedHashMap();

    private static class Task {
        Calendar start;
        Calendar end;
        boolean executing;
    }

    /** description: the objects of the SAN description. */
    public Collector(Host host, List description) {
        this.host = host;
        this.description = description;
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
        final Task run = new Task();
        run.start = Calendar.getInstance();
        run.executing = true;
        tasks.put(msuid + ";" + plugin + ";" + collectionType, run);
        final String application = plugin;
        long seconds = Long.getLong("collection.seconds", 0).longValue();
        if (seconds == 0) {
            finish(run, application);
        } else {
            new java.util.Timer(true).schedule(new java.util.TimerTask() {
                public void run() {
                    finish(run, application);
                }
            }, seconds * 1000);
        }
        return true;
    }

    /** Ends a run that was not aborted, storing what it collected. */
    private synchronized void finish(Task task, String plugin) {
        if (!task.executing) {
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
        task.executing = false;
        task.end = Calendar.getInstance();
    }

    /** Stops a running collection; false when it is not running. */
    public synchronized boolean abort(String msuid, String plugin, String collectionType) {
        Task task = (Task)tasks.get(msuid + ";" + plugin + ";" + collectionType);
        if (task == null || !task.executing) {
            return false;
        }
        task.executing = false;
        task.end = Calendar.getInstance();
        return true;
    }

    public synchronized Vector getTasks() {
        return new Vector(tasks.keySet());
    }

    public synchronized Calendar getLastStartTime(String msuid, String plugin, String collectionType) {
        Task task = (Task)tasks.get(msuid + ";" + plugin + ";" + collectionType);
        return task == null ? null : task.start;
    }

    public synchronized Calendar getLastEndTime(String msuid, String plugin, String collectionType) {
        Task task = (Task)tasks.get(msuid + ";" + plugin + ";" + collectionType);
        return task == null ? null : task.end;
    }

    public synchronized boolean isExecuting(String msuid, String plugin, String collectionType) {
        Task task = (Task)tasks.get(msuid + ";" + plugin + ";" + collectionType);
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
