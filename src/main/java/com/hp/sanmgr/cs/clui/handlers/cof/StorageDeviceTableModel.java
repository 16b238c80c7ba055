/*
 * Shows storage devices as a nine-column Swing table, listing only devices that have no parent
 * device. The two static factories gather candidates from an attributed group's StorageDevice
 * members or from every stored StorageDevice, then apply that filter. They pass the list to the
 * private constructor, which keeps it and builds captions from the shared Renderer bundle. Cells
 * are computed from the device object whenever getValueAt is called.
 */
package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.clay.StorableCollection;
import com.hp.clay.StorableIterator;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.cs.clui.handlers.ModelUtils;
import com.hp.sanmgr.model.AttributedGroup;
import com.hp.sanmgr.model.StorageDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class StorageDeviceTableModel extends AbstractTableModel {

    protected List sds;
    protected ResourceBundle res;
    protected String[] header;


    private StorageDeviceTableModel (List sds, Locale locale) {
	this.sds = sds;
	initHeader ("com.hp.sanmgr.cs.util.cof.resource.Renderer", locale);
    }


    protected void initHeader (String resName, Locale locale) {
	if (locale == null)
	throw new NullPointerException ();

	res = ResourceBundle.getBundle (resName, locale);
	// These are the same nine keys, in the same order, as the NAS device table. The case numbers
	// in getValueAt follow this order.
	header = new String[] {res.getString ("name"),
	res.getString ("vendor"), res.getString ("model"),
	res.getString ("uniqueId"), res.getString
	("organizations"), res.getString ("type"),
	res.getString ("serialNumber"), res.getString ("status"),
	res.getString ("domain"),};
    }


    public int getRowCount() {
	return sds.size ();
    }


    public int getColumnCount() {
	return header.length;
    }


    public String getColumnName (int column) {
	return header [column];
    }


    public Object getValueAt (int row, int column) {

	StorageDevice sd = (StorageDevice)sds.get (row);
	switch (column) {
		case 0:  //name
		    return sd.getName ();

		case 1:  //vendor
		    return sd.getVendorId ();

		case 2:  //model
		    return sd.getProductId ();

		case 3: //uniqueId
		    return sd.getUniqueId ();

		case 4: //organizations list
		    return
		      ModelUtils.getOrganizationList (sd);

		case 5: //type
		    return Integer.toString (sd.getType ());

		case 6: //serial number
		    return sd.getSerialNumber ();

		case 7: //status
		    return Integer.toString (sd.getStatus ());

		case 8: //domain
		    // A device without a storage domain makes this cell throw a NullPointerException.
		    return sd.getStorageDomain ().getName ();

		default:
		    throw new IndexOutOfBoundsException ();
	}
    }


    public static TableModel getTableModel (AttributedGroup group,
	    Locale locale) {

	StorableCollection devs = group.getMembers
	(StorageDevice.class.getName ());
	// Sized for all members, although child devices filtered out below can leave part of that
	// capacity unused.
	List list = new ArrayList (devs.size ());
	Iterator iterator = devs.iterator ();
	while (iterator.hasNext ()) {
	    StorageDevice d = (StorageDevice) iterator.next ();
	    // Devices with a parent device are skipped, so only top-level devices become rows.
	    if (d.getParentDevice () == null) list.add (d);
	}
	return new StorageDeviceTableModel (list, locale);
    }


    public static TableModel getTableModel (Locale locale) {
	StorableIterator iterator = StorableObject.loadAllIterator
	(StorageDevice.class);

	List list = new ArrayList ();
	while (iterator.hasNext ()) {
	    StorageDevice d = (StorageDevice) iterator.next ();
	    if (d.getParentDevice () == null) list.add (d);
	}
	// Closed only after the whole result has been read.
	iterator.close ();

	return new StorageDeviceTableModel (list, locale);
    }


}
