// Stand-in for the discovery engine of the management server ("DDT"), which polls the hosts and
// devices of the network. Here the network is the SAN description, a file written with
// java.beans.XMLEncoder holding a List of model objects (stubs/san.xml unless the system property
// "san" names another). A cycle stores each object it describes that is not stored yet; managed
// applications and their nodes are left to the collectors of the host agents.
package com.hp.sanmgr.cs.ddt;

import com.hp.clay.StorableObject;
import com.hp.sanmgr.model.ApplicationNode;
import com.hp.sanmgr.model.ManagedApplication;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DDTServer implements DDTif {
    /** The SAN descriptions read, by file: the network stays the same for the life of the process. */
    private static final Map descriptions = new HashMap();
    private final List objects;

    public DDTServer(String sanFile) throws IOException {
        synchronized (descriptions) {
            List read = (List)descriptions.get(sanFile);
            if (read == null) {
                XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(sanFile)));
                read = (List)decoder.readObject();
                decoder.close();
                descriptions.put(sanFile, read);
            }
            objects = read;
        }
        HostWatcher.getInstance().engine = this;
    }

    /** The objects of the SAN description, stored or not. */
    public List getDescription() {
        return objects;
    }

    public void triggerCycle() throws RemoteException {
        store(null);
    }

    /** Stores what is not stored yet of the device with that unique id (null: of every device). */
    synchronized void store(String deviceUniqueId) {
        for (Iterator i = objects.iterator(); i.hasNext(); ) {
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
