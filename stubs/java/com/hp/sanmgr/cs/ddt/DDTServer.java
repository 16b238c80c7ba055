// Stand-in for the discovery engine of the management server ("DDT"), which polls the hosts and
// devices of the network. Here the network is the SAN description, a file written with
// java.beans.XMLEncoder holding a List of model objects (stubs/san.xml unless the system property
// "san" names another). A cycle reads it again and stores each object it describes that is not
// stored yet; managed applications and their nodes are left to the collectors of the host agents.
package com.hp.sanmgr.cs.ddt;

import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.model.ApplicationNode;
import com.hp.sanmgr.model.ManagedApplication;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DDTServer implements DDTif {
    /** The objects described: one network for the life of the process, read again by each cycle. */
    private static final List known = new ArrayList();
    private final String sanFile;

    public DDTServer(String sanFile) throws IOException {
        this.sanFile = sanFile;
        read();
        HostWatcher.getInstance().engine = this;
    }

    /** The objects of the SAN description, stored or not. */
    public List getDescription() {
        synchronized (known) {
            return new ArrayList(known);
        }
    }

    /**
     * Reads the SAN description again. An object equal in class and properties to one read before
     * (its references, and those in its lists, taken as the objects read before) is that object;
     * the others are added.
     * Parents come before their children in the file.
     */
    public void read() throws IOException {
        XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(sanFile)));
        List fresh = (List)decoder.readObject();
        decoder.close();
        synchronized (known) {
            Map same = new IdentityHashMap();
            for (Iterator i = fresh.iterator(); i.hasNext(); ) {
                Object o = i.next();
                Object match = null;
                for (Iterator k = known.iterator(); k.hasNext() && match == null; ) {
                    Object old = k.next();
                    match = old.getClass() == o.getClass() && sameProperties(old, o, same) ? old : null;
                }
                if (match == null) {
                    known.add(o);
                    relink(o, same);
                } else {
                    same.put(o, match);
                }
            }
        }
    }

    private static PropertyDescriptor[] properties(Object o) {
        try {
            return Introspector.getBeanInfo(o.getClass()).getPropertyDescriptors();
        } catch (IntrospectionException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    private static Object value(PropertyDescriptor p, Object o, Map same) throws Exception {
        Object value = p.getReadMethod().invoke(o);
        if (value instanceof StorableList) {
            StorableList list = new StorableList();
            for (Iterator i = ((StorableList)value).iterator(); i.hasNext(); ) {
                Object element = i.next();
                list.add(same.containsKey(element) ? same.get(element) : element);
            }
            return list;
        }
        return same.containsKey(value) ? same.get(value) : value;
    }

    private static boolean sameProperties(Object old, Object o, Map same) {
        PropertyDescriptor[] ps = properties(o);
        try {
            for (int i = 0; i < ps.length; i++) {
                if (ps[i].getReadMethod() != null && ps[i].getWriteMethod() != null) {
                    Object a = ps[i].getReadMethod().invoke(old);
                    Object b = value(ps[i], o, same);
                    if (a instanceof StorableObject ? a != b : a == null ? b != null : !a.equals(b)) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Points the references of a new object, and those in its lists, at the objects read before. */
    private static void relink(Object o, Map same) {
        PropertyDescriptor[] ps = properties(o);
        for (int i = 0; i < ps.length; i++) {
            try {
                Object value = ps[i].getReadMethod().invoke(o);
                if (ps[i].getWriteMethod() != null && (value instanceof StorableList || same.containsKey(value))) {
                    ps[i].getWriteMethod().invoke(o, new Object[] { value(ps[i], o, same) });
                }
            } catch (Exception e) {
                // a property that cannot be read or set links to nothing
            }
        }
    }

    /** Reads the SAN description again and stores what is not stored yet. */
    public void triggerCycle() throws RemoteException {
        try {
            read();
        } catch (IOException e) {
            throw new RemoteException("cannot read " + sanFile, e);
        }
        store(null);
    }

    /** Stores what is not stored yet of the device with that unique id (null: of every device). */
    synchronized void store(String deviceUniqueId) {
        for (Iterator i = getDescription().iterator(); i.hasNext(); ) {
            StorableObject o = (StorableObject)i.next();
            if (o.getDbid() == null && !(o instanceof ManagedApplication || o instanceof ApplicationNode)
                && (deviceUniqueId == null || dependsOn(o, deviceUniqueId))) {
                o.store();
            }
        }
    }
    /** True when o is that device, or reaches it through its model-valued properties. */
    private static boolean dependsOn(Object o, String uniqueId) {
        Method[] methods = o.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            String name = methods[i].getName();
            if (!name.startsWith("get") || methods[i].getParameterTypes().length != 0) {
                continue;
            }
            try {
                Object value = methods[i].invoke(o);
                if (name.equals("getUniqueId") && uniqueId.equals(value) && o instanceof com.hp.sanmgr.model.Device) {
                    return true;
                }
                if (value instanceof StorableObject && !name.equals("getStorageDomain") && dependsOn(value, uniqueId)) {
                    return true;
                }
            } catch (Exception e) {
                // a property that cannot be read links to nothing
            }
        }
        return false;
    }
}
