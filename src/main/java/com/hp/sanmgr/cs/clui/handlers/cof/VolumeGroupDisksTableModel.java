package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.clay.StorableCollection;
import com.hp.sanmgr.cs.clui.handlers.ModelUtils;
import com.hp.sanmgr.model.Customer;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.HostLogicalUnit;
import com.hp.sanmgr.model.LogicalStoragePool;
import com.hp.sanmgr.model.LogicalUnit;
import com.hp.sanmgr.model.LogicalUnitProvider;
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

/**
 * A <code>TableModel</code> for the host logical units of the storage pools within
 * a storage domain, customer, or system.
 *
 */
public class VolumeGroupDisksTableModel extends AbstractTableModel {

    protected List hostLuns;

    protected ResourceBundle res;

    protected String[] header;

    private static final String DEFAULT_VOLUME_GROUP = "Default VolumeGroup";

    private VolumeGroupDisksTableModel(List allHostLuns, Locale locale) {
        initHeader("com.hp.sanmgr.cs.util.cof.resource.Renderer", locale);
        // Copies the collected units into an ArrayList because getValueAt calls get(row) for every
        // rendered cell, which is constant-time here but linear on the LinkedList used while
        // collecting. The model keeps this snapshot, so later changes to the pools add or remove
        // no rows.
        this.hostLuns = new ArrayList(allHostLuns);
    }

    protected void initHeader(String resourceName, Locale locale) {
        // A null locale is rejected before the bundle is loaded. The order of this array fixes the
        // column indices used by getValueAt, and a missing key makes getString throw
        // MissingResourceException.
        if (locale == null)
            throw new NullPointerException();
        res = ResourceBundle.getBundle(resourceName, locale);
        header =
            new String[] {
                res.getString("VolumeGroup"),
                res.getString("System"),
                res.getString("organizations"),
                res.getString("Device"),
				res.getString("LunId")
        };

    }

    /**
     * Returns the number of rows in the model. A
     * <code>JTable</code> uses this method to determine how many rows it
     * should display. This method should be quick, as it is called frequently
     * during rendering.
     *
     * @return the number of rows in the model
     * @see #getColumnCount
     */
    public int getRowCount() {
        return hostLuns.size();
    }

    /**
     * Returns the number of columns in the model. A
     * <code>JTable</code> uses this method to determine how many columns it
     * should create and display by default.
     *
     * @return the number of columns in the model
     * @see #getRowCount
     */
    public int getColumnCount() {
        return header.length;
    }

    public String getColumnName(int col) {
        // col must lie in 0 to header.length - 1.
        return header[col];
    }

    /**
     * Returns the first pool in the collection's iteration order, or null when the unit belongs to
     * no pool. A unit in several pools shows only this first pool in columns 0 to 2.
     */
    public LogicalStoragePool getVolumeGroup(HostLogicalUnit hostLun) {
        StorableCollection storablePools =
            hostLun.getLogicalStoragePools();
        if (storablePools.size() > 0) {
            LogicalStoragePool pool =
                (LogicalStoragePool) storablePools.iterator().next();
            return pool;
        } else
            return null;
    }


    public Object getValueAt(int row, int col) {
        HostLogicalUnit hostLun = (HostLogicalUnit) hostLuns.get(row);
        // Column indices follow the order of header built in initHeader. An index outside 0 to 4
        // ends in IndexOutOfBoundsException, and a row outside the list fails in List.get.
        switch (col) {
            case 0 : // volume group
                // The match ignores case, so a pool named "defaultvolumegroup" in any casing is
                // shown as DEFAULT_VOLUME_GROUP; every other name is shown unchanged.
                if (getVolumeGroup(hostLun).getName().equalsIgnoreCase(
                    "dEfAuLtVoLuMeGrOuP"))
                    return DEFAULT_VOLUME_GROUP;
                else
                    return getVolumeGroup(hostLun).getName();
            case 1 : // system
                return getVolumeGroup(hostLun).getSystemDevice().getName();
            case 2 : // organization
                // Organizations are taken from the unit's pool, not from the unit itself.
                return ModelUtils.getOrganizationList(getVolumeGroup(hostLun));
            case 3 : // device
                // A unit without a provider shows the bundle's "unknown" text instead of null.
                LogicalUnitProvider lup = hostLun.getLogicalUnitProvider();
                return lup != null ? lup.getName() : res.getString("unknown");
            case 4 : // LunId
				LogicalUnit lun = hostLun.getLogicalUnit();
				// A unit without a logical unit shows an empty cell.
				if(lun != null) {
					return lun.getLabel();
				}
				return "";
        }
        throw new IndexOutOfBoundsException();
    }



    private static List addRecords(List list, StorageDomain domain) {
        // Rows are ordered hosts first, then NAS devices, each in iteration order. There is no
        // duplicate check, so a system reached through both lists adds its units twice.
        Iterator systems = domain.getHosts().iterator();
        while (systems.hasNext()) {
            SystemDevice s = (SystemDevice) systems.next();
            addRecords(list, s);
        }
        systems = domain.getNasDevices().iterator();
        while (systems.hasNext()) {
            SystemDevice s = (SystemDevice) systems.next();
            addRecords(list, s);
        }
        return list;
    }

    /**
     * Only the names of the Host and NASDevice classes are passed to getMembers, and hosts are
     * listed before NAS devices.
     */
    private static List addRecords(List list, Customer customer) {
        Iterator systems =
            customer
                .getMembers(
                    Host.class
                        .getName())
                .iterator();
        while (systems.hasNext()) {
            SystemDevice s = (SystemDevice) systems.next();
            addRecords(list, s);
        }
        systems =
            customer
                .getMembers(
                    NASDevice.class
                        .getName())
                .iterator();
        while (systems.hasNext()) {
            SystemDevice s = (SystemDevice) systems.next();
            addRecords(list, s);
        }
        return list;
    }

    /**
     * Adds the <code>HostLogicalUnit</code>s of the storage pools
     * of a <code>SystemDevice</code> to a list.
     * @param list the list of <code>HostLogicalUnit</code> to which to add
     * @param system the store system whose storage pools' host logical units are to be added
     * @return the (changed) list of <code>HostLogicalUnit</code>
     */
    private static List addRecords(List list, SystemDevice system) {
        Iterator storagePools = system.getStoragePools().iterator();
        while (storagePools.hasNext()) {
            LogicalStoragePool pool = (LogicalStoragePool) storagePools.next();
            addRecords(list, pool);
        }
        return list;
    }

    private static List addRecords(
        List list,
        LogicalStoragePool storagePool) {
        // Every unit of the pool is appended, so a unit shared by two pools gives one row per
        // pool.
        Iterator hostLuns = storagePool.getHostLogicalUnits().iterator();
        while (hostLuns.hasNext()) {
            HostLogicalUnit hostLun = (HostLogicalUnit) hostLuns.next();
            list.add(hostLun);
        }
        return list;
    }

    /**
     * Returns an instance of this class given a storage domain.
     * @param domain the storage domain to show
     * @param locale the locale for naming column headers
     * @return an instance of this class
     */
    public static VolumeGroupDisksTableModel getInstance(
        StorageDomain domain,
        Locale locale) {
        List list = addRecords(new LinkedList(), domain);
        return new VolumeGroupDisksTableModel(list, locale);
    }

    /**
     * Returns an instance of this class given a customer.
     * @param customer the customer to show
     * @param locale the locale for naming column headers
     * @return an instance of this class
     */
    public static VolumeGroupDisksTableModel getInstance(
        Customer customer,
        Locale locale) {
        List list = addRecords(new LinkedList(), customer);
        return new VolumeGroupDisksTableModel(list, locale);
    }

    /**
     * Returns an instance of this class given a system device.
     * @param system the system device to show
     * @param locale the locale for naming column headers
     * @return an instance of this class
     */
    public static VolumeGroupDisksTableModel getInstance(
        SystemDevice system,
        Locale locale) {
        List list = addRecords(new LinkedList(), system);
        return new VolumeGroupDisksTableModel(list, locale);
    }

    public static VolumeGroupDisksTableModel getInstance(
        LogicalStoragePool storagePool,
        Locale locale) {
        List list = addRecords(new LinkedList(), storagePool);
        return new VolumeGroupDisksTableModel(list, locale);
    }


}
