// Replacement for the clay object repository: holds the stored objects in memory for the life of the process,
// in one context shared by all callers. A transaction remembers the objects first stored in it; rollback
// forgets them again (changes to objects stored before are not undone). A transaction a caller left open
// is ended, its work kept, when the next one begins.
package com.hp.clay;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class Repository {
    private static final Repository context = new Repository();

    private final Map objects = new LinkedHashMap();
    private long lastId;
    /** objects first stored in the open transaction; null when none is open */
    private List added;

    public static Repository getCurrentContext() {
        return context;
    }

    public static Repository currentContext() {
        return context;
    }

    /** Opens a transaction; one left open keeps its work. */
    public synchronized void beginTransaction() throws SQLException {
        added = new ArrayList();
    }

    public synchronized void commitTransaction() throws SQLException {
        if (added == null) {
            throw new SQLException("no transaction");
        }
        added = null;
    }

    public synchronized void rollbackTransaction() throws SQLException {
        if (added == null) {
            throw new SQLException("no transaction");
        }
        for (Iterator i = added.iterator(); i.hasNext(); ) {
            StorableObject o = (StorableObject) i.next();
            objects.remove(o.dbid);
            o.dbid = null;
        }
        added = null;
    }

    synchronized void store(StorableObject o) {
        if (o.dbid == null) {
            o.dbid = Dbid.getDbid(++lastId);
            objects.put(o.dbid, o);
            if (added != null) {
                added.add(o);
            }
        }
    }

    synchronized StorableObject load(Dbid dbid) {
        return (StorableObject) objects.get(dbid);
    }

    /** the stored instances of c, in the order they were first stored */
    synchronized Vector loadAll(Class c) {
        Vector v = new Vector();
        for (Iterator i = objects.values().iterator(); i.hasNext(); ) {
            Object o = i.next();
            if (c.isInstance(o)) {
                v.add(o);
            }
        }
        return v;
    }
}
