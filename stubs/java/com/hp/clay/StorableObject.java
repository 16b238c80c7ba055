// Replacement for the clay object repository's base of stored objects: store() puts the object in the
// repository's current context (Repository), the static loads read it back.
package com.hp.clay;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class StorableObject {
    /** given on the first store */
    Dbid dbid;

    public Dbid getDbid() {
        return dbid;
    }

    public void store() {
        Repository.currentContext().store(this);
    }

    /** the stored object with this id, or null */
    public static StorableObject load(Dbid dbid) {
        return Repository.currentContext().load(dbid);
    }

    public static Vector loadAll(Class c) {
        return Repository.currentContext().loadAll(c);
    }

    /** null when there is no such class */
    public static Vector loadAll(String className) {
        try {
            return loadAll(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static StorableIterator loadAllIterator(Class c) {
        return new StorableIterator(loadAll(c));
    }

    /**
     * The stored instances of c ordered by the attribute sortField (read by its getter); nulls come
     * last when ascending. An attribute "xId" without a getter is the Dbid of the object itself when it
     * is an x (class name, first letter small), else the Dbid of its attribute x.
     */
    public static StorableIterator loadAllIterator(Class c, final String sortField, final boolean ascending) {
        Vector v = loadAll(c);
        Collections.sort(v, new Comparator() {
            public int compare(Object a, Object b) {
                Comparable x = attribute(a, sortField);
                Comparable y = attribute(b, sortField);
                int r = x == null ? (y == null ? 0 : 1) : y == null ? -1 : x.compareTo(y);
                return ascending ? r : -r;
            }
        });
        return new StorableIterator(v);
    }

    static Comparable attribute(Object o, String name) {
        if (o == null) {
            return null;
        }
        try {
            Method m = o.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
            Object value = m.invoke(o);
            if (value instanceof StorableObject) {
                value = ((StorableObject) value).dbid;
            }
            return value instanceof Dbid ? Long.valueOf(((Dbid) value).id) : (Comparable) value;
        } catch (NoSuchMethodException e) {
            if (!name.endsWith("Id")) {
                throw new IllegalArgumentException("no attribute " + name + " in " + o.getClass().getName());
            }
            String x = name.substring(0, name.length() - 2);
            for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
                String s = c.getSimpleName();
                if (x.equals(Character.toLowerCase(s.charAt(0)) + s.substring(1))) {
                    return attribute(o, "dbid");
                }
            }
            return attribute(o, x);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }
}
