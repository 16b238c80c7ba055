// Replacement for the jcore property server: named property databases, kept in memory for the
// life of the process.
package com.hp.jcore.propserver;

import com.hp.jcore.util.PropertyDB;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LocalPropertyServer {
    private final Map databases = new HashMap();

    /** The database of that name, created empty when first asked for. */
    public synchronized PropertyDB getLocalDB(String name) throws IOException {
        PropertyDB db = (PropertyDB)databases.get(name);
        if (db == null) {
            db = new PropertyDB();
            databases.put(name, db);
        }
        return db;
    }
}
