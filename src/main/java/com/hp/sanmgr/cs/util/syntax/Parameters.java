package com.hp.sanmgr.cs.util.syntax;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The parameters of a matched command line, by full node name ("namespace.node"), in the order
 * they were matched. A name matched more than once is indexed: it holds one value per match.
 * An optional group that matched is present with the value Boolean.TRUE.
 */
public class Parameters {
    private final LinkedHashMap values = new LinkedHashMap();
    // The names in the order their values were appended, so that a failed match can be undone.
    private final Vector added = new Vector();

    /** The value of name, the Vector of its values when it is indexed, or null when absent. */
    public Object get(String name) {
        Vector list = (Vector)values.get(name);
        if (list == null) {
            return null;
        }
        return list.size() == 1 ? list.firstElement() : list;
    }

    /** The index-th value of name, or null. */
    public Object get(String name, int index) {
        Vector list = (Vector)values.get(name);
        return list == null || index >= list.size() ? null : list.elementAt(index);
    }

    public boolean isIndexed(String name) {
        Vector list = (Vector)values.get(name);
        return list != null && list.size() > 1;
    }

    public boolean isPresent(String name) {
        return values.containsKey(name);
    }

    public Enumeration names() {
        return new Vector(values.keySet()).elements();
    }

    /** Appends value to name when indexed is true; otherwise makes it the only value of name. */
    public Object add(String name, Object value, boolean indexed) {
        Vector list = (Vector)values.get(name);
        if (list == null || !indexed) {
            if (list != null) {
                added.removeAll(java.util.Collections.singleton(name));
            }
            list = new Vector();
            values.put(name, list);
        }
        list.addElement(value);
        added.addElement(name);
        return value;
    }

    int size() {
        return added.size();
    }

    /** Removes the values appended after the first size ones. */
    void truncate(int size) {
        while (added.size() > size) {
            String name = (String)added.remove(added.size() - 1);
            Vector list = (Vector)values.get(name);
            list.removeElementAt(list.size() - 1);
            if (list.isEmpty()) {
                values.remove(name);
            }
        }
    }

    /** Appends every value of from, in order, to this. */
    void addAll(Parameters from) {
        for (java.util.Iterator names = from.values.keySet().iterator(); names.hasNext();) {
            String name = (String)names.next();
            Vector list = (Vector)from.values.get(name);
            for (int i = 0; i < list.size(); i++) {
                add(name, list.elementAt(i), true);
            }
        }
    }
}
