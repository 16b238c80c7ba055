/*
 * Presents logical units as a four-column Swing table of id, label, provider name and size. The
 * captions come from the LogicalUnitRenderer bundle under the same keys that renderer uses. The
 * static factories collect units either from every stored LogicalUnit or from a host's
 * host-logical-unit links. They hand the list to the private constructor, which keeps it as given.
 * Cell values are computed from the unit on each getValueAt call.
 */
package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.clay.StorableIterator;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.cs.util.Capacity;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.HostLogicalUnit;
import com.hp.sanmgr.model.LogicalUnit;
import com.hp.sanmgr.model.LogicalUnitProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class LogicalUnitTableModel extends AbstractTableModel {

    protected List luns;
    protected ResourceBundle res;
    protected String[] header;
    /**
     * Passed to Capacity when the size column is formatted; the constructor that both factories
     * use leaves it at -1.
     */
    protected int sizeOutput = -1;

    private LogicalUnitTableModel (List luns, Locale locale) {
	this.luns = luns;
	initHeader("com.hp.sanmgr.cs.clui.handlers.cof.resource.LogicalUnitRenderer", locale);
    }


    protected void initHeader (String resName, Locale locale) {
	if (locale == null)
	throw new NullPointerException ();

	res = ResourceBundle.getBundle (resName, locale);
	header = new String[] {
		res.getString (LogicalUnitRenderer.LUN_ID),
		res.getString (LogicalUnitRenderer.LABEL),
		res.getString (LogicalUnitRenderer.DEVICE),
		res.getString (LogicalUnitRenderer.SIZE)
	    };
    }


    private LogicalUnitTableModel (List luns, Locale locale, int sizeOutput) {
	this.luns = luns;
	this.sizeOutput = sizeOutput;
    }


    public int getRowCount() {
	return luns.size ();
    }


    public int getColumnCount() {
	return header.length;
    }


    public String getColumnName (int column) {
	return header [column];
    }


    public Object getValueAt (int row, int column) {

	LogicalUnit lu = (LogicalUnit)luns.get (row);
	switch (column) {
		case 0: //luid
		    return lu.getDbid ().toString ();

		case 1: //lun label
		    return lu.getLabel ();

		case 2: {//device
		    // A unit with no provider gives a null cell rather than failing.
		    LogicalUnitProvider lup = lu.getLogicalUnitProvider ();
		    if (lup != null) return lup.getName ();
		    else return null;
		}

		case 3: //size
		    Capacity size = new Capacity (lu.getSize (), sizeOutput);
		    return size.toString ();

		default:
		    throw new IndexOutOfBoundsException ();
	}
    }


    public static TableModel getTableModel (Locale locale) {
	StorableIterator iterator = StorableObject.loadAllIterator
	  (LogicalUnit.class);
	List list = new ArrayList ();
	while (iterator.hasNext ()) list.add (iterator.next ());
	// Closed only after the iterator has been fully drained into the list.
	iterator.close ();
	return new LogicalUnitTableModel (list, locale);
    }


     public static TableModel getTableModel (Host host,
	     Locale locale) {

	Iterator hostDiskIterator = host.getHostLogicalUnits ().iterator ();
	List lunList = new ArrayList ();
	while (hostDiskIterator.hasNext ()) {
	    HostLogicalUnit hlu = (HostLogicalUnit)hostDiskIterator.next ();
	    LogicalUnit lu = hlu.getLogicalUnit ();
	    // Links without a logical unit are skipped, so the row count can be lower than the number
	    // of links.
	    if (lu != null)
	    lunList.add(lu);
	}
	return new LogicalUnitTableModel(lunList, locale);
    }


}
