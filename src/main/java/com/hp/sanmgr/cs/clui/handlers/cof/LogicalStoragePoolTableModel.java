/*
 * Builds a two-column Swing table of logical storage pools, showing each pool's name and the name
 * of the system device that holds it. The static getTableModel entry point picks the source
 * devices from a storage domain, an attributed group or a single system device. The getPools
 * helpers then gather every pool those devices load. The private constructor copies that result
 * and reads the column captions from a resource bundle. Rows are read by index from the copy, and
 * each cell is fetched from the pool object when it is read.
 */
package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.clay.StorableCollection;
import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.model.AttributedGroup;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.LogicalStoragePool;
import com.hp.sanmgr.model.NASDevice;
import com.hp.sanmgr.model.StorageDomain;
import com.hp.sanmgr.model.SystemDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class LogicalStoragePoolTableModel extends AbstractTableModel {

    protected List pools;
    protected ResourceBundle res;
    protected String[] header;
    public static final String PORTRESBUNDLE = "com.hp.sanmgr.cs.clui.handlers.cof.resource.PortRenderer";


    private LogicalStoragePoolTableModel (List allPools, Locale locale) {

	// Copies into an ArrayList because getPools returns LinkedLists and getValueAt reads rows by
	// index.
	this.pools = new ArrayList(allPools);

	initHeader("com.hp.sanmgr.cs.util.cof.resource.Renderer", locale);
    }


    protected void initHeader(String resName, Locale locale) {
	// A null locale is rejected here, before any bundle lookup.
	if (locale == null) {
	    throw new NullPointerException();
	}
	res = ResourceBundle.getBundle(resName, locale);
	// There are two captions, so getColumnCount returns 2 and getValueAt handles only columns 0
	// and 1.
	header = new String[] {
		res.getString("name"), res.getString("Device")
	    };
    }


    public int getRowCount() {
	return pools.size();
    }


    public int getColumnCount() {
	return header.length;
    }


    public String getColumnName(int column) {
	return header[column];
    }


    public Object getValueAt(int row, int column) {
	LogicalStoragePool pool =
	    (LogicalStoragePool) pools.get(row);
	switch (column) {
	case 0:  // name
	    return pool.getName();
            
	case 1:  // device
	    // A pool whose getSystemDevice returns null makes this cell throw a NullPointerException.
	    return pool.getSystemDevice().getName();
            
	default:
	    throw new IndexOutOfBoundsException();
	}
    }


    private static List getPools (StorableCollection hosts,StorableCollection nasDevices) {

	// Hosts are imported first and NAS devices second, so their pools appear in that order. Every
	// member of both collections is cast to SystemDevice in the loop below.
	StorableList list = new StorableList();
	list.importCollection(hosts);
	list.importCollection(nasDevices);
	List allPools = new LinkedList();
	Iterator iteration = list.iterator();

	while (iteration.hasNext()) {
	    SystemDevice systemDevice = (SystemDevice) iteration.next();
	    allPools.addAll(getPools(systemDevice));
	}

	return allPools;
    }


    private static List getPools(SystemDevice systemDevice) {

	List list = new LinkedList();
	Iterator pools = systemDevice.loadStoragePools().iterator();
	while (pools.hasNext())
	    list.add(pools.next());
	return list;
    }


    public static TableModel getTableModel (StorableObject parent,
					    Locale locale) {

	if (parent instanceof StorageDomain) {

	    StorageDomain domain = (StorageDomain) parent;
	    StorableCollection hosts = domain.getHosts ();
	    StorableCollection nasDevices = domain.getNasDevices();
	    List pools = getPools (hosts, nasDevices);
	    return new LogicalStoragePoolTableModel(pools, locale);

	} else if (parent instanceof AttributedGroup) {

	    AttributedGroup group = (AttributedGroup) parent;
	    // getMembers is keyed by the fully qualified class name.
	    StorableCollection hosts = group.getMembers (Host.class.getName ());
	    StorableCollection nasDevices = group.getMembers (
		    NASDevice.class.getName ());
	    List pools = getPools (hosts, nasDevices);
	    return new LogicalStoragePoolTableModel(pools, locale);

	} else if (parent instanceof SystemDevice) {

	    SystemDevice systemDevice = (SystemDevice) parent;
	    List pools = getPools(systemDevice);
	    return new LogicalStoragePoolTableModel(pools, locale);
	}

	// Any other parent type, including null, yields null rather than a model.
	return null;
    }

}
