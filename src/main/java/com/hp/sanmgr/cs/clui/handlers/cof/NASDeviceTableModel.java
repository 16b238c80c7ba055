/*
 * Shows NAS devices as a nine-column Swing table whose captions come from the shared Renderer
 * bundle. Two static factories fill the row list, either from an attributed group's NAS members or
 * from every stored NASDevice. The private constructor keeps that list and builds the header.
 * getValueAt reads the device for the row and derives each cell on demand.
 */
package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.clay.StorableCollection;
import com.hp.clay.StorableIterator;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.cs.clui.handlers.ModelUtils;
import com.hp.sanmgr.model.AttributedGroup;
import com.hp.sanmgr.model.NASDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class NASDeviceTableModel extends AbstractTableModel {

    protected List nasdevs;
    protected ResourceBundle res;
    protected String[] header;


    private NASDeviceTableModel (List nasdevs, Locale locale) {
	this.nasdevs = nasdevs;
	initHeader("com.hp.sanmgr.cs.util.cof.resource.Renderer", locale);
    }


    protected void initHeader (String resName, Locale locale) {
	if (locale == null)
	throw new NullPointerException ();

	res = ResourceBundle.getBundle (resName, locale);
	// The order of these keys sets the column numbers that the cases in getValueAt rely on, so
	// both must change together. This order differs from the default field order in
	// NASDeviceRenderer.
	header = new String[] {res.getString ("name"),
	res.getString ("vendor"), res.getString ("model"),
	res.getString ("uniqueId"), res.getString
	("organizations"), res.getString ("type"),
	res.getString ("serialNumber"), res.getString ("status"),
	res.getString ("domain"),};
    }


    public int getRowCount() {
	return nasdevs.size ();
    }


    public int getColumnCount() {
	return header.length;
    }


    public String getColumnName (int column) {
	return header [column];
    }


    public Object getValueAt (int row, int column) {

	NASDevice nas = (NASDevice)nasdevs.get (row);
	switch (column) {
		case 0:  //name
		    return nas.getName ();

		case 1:  //vendor
		    return nas.getVendorId ();

		case 2:  //model
		    return nas.getProductId ();

		case 3: //uniqueId
		    return nas.getUniqueId ();

		case 4: //organizations list
		    return ModelUtils.getOrganizationList (nas);

		case 5: //type
		    return Integer.toString (nas.getType ());

		case 6: //serial number
		    return nas.getSerialNumber ();

		case 7: //status
		    // Status and type are returned as decimal strings of their integer codes.
		    return Integer.toString (nas.getStatus ());

		case 8: //domain
		    return nas.getStorageDomain ().getName ();

		default:
		    throw new IndexOutOfBoundsException ();
	}
    }


    public static TableModel getTableModel (AttributedGroup group,
	    Locale locale) {

	// Members are looked up by fully qualified class name, and the list is presized to the
	// collection's size.
	StorableCollection devs = group.getMembers (NASDevice.class.getName ());
	List list = new ArrayList (devs.size ());
	Iterator iterator = devs.iterator ();
	while (iterator.hasNext ()) list.add (iterator.next ());
	return new NASDeviceTableModel (list, locale);
    }


    public static TableModel getTableModel (Locale locale) {
	StorableIterator iterator = StorableObject.loadAllIterator
	(NASDevice.class);

	List list = new ArrayList ();
	while (iterator.hasNext ()) list.add (iterator.next ());
	// Closed after draining, since every row is copied before the model is built.
	iterator.close ();
	return new NASDeviceTableModel (list, locale);
    }


}
