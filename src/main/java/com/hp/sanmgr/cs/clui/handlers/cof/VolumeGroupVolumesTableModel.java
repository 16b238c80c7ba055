package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.clay.StorableCollection;
import com.hp.sanmgr.cs.clui.handlers.ModelUtils;
import com.hp.sanmgr.model.Customer;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.LogicalStoragePool;
import com.hp.sanmgr.model.NASDevice;
import com.hp.sanmgr.model.StorageConsumer;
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
 * A <code>TableModel</code> for the storage consumers (volumes) of the storage pools within
 * a storage domain, customer, or system.
 *
 */
public class VolumeGroupVolumesTableModel extends AbstractTableModel {

    protected List volumes;

    protected ResourceBundle res;

    protected String[] header;

    private static final String DEFAULT_VOLUME_GROUP = "Default VolumeGroup";

    private VolumeGroupVolumesTableModel(List allVolumes, Locale locale) {
        initHeader("com.hp.sanmgr.cs.util.cof.resource.Renderer", locale);
        // Copies the collected volumes into an ArrayList because getValueAt calls get(row) for
        // every rendered cell, which is constant-time here but linear on the LinkedList used while
        // collecting. The model keeps this snapshot, so later pool changes add or remove no rows.
        this.volumes = new ArrayList(allVolumes);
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
                res.getString("DeviceFile"),
                res.getString("MountPoint") };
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
        return volumes.size();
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
     * Uses the first pool in iteration order. With no pool the name stays the empty string, which
     * does not match and comes back as an empty cell. The match ignores case, so
     * "defaultvolumegroup" in any casing shows as DEFAULT_VOLUME_GROUP.
     */
    public String getVolumeGroup(StorageConsumer storageConsumer) {
        String vg = "";
        StorableCollection storablePools =
            storageConsumer.getLogicalStoragePools();
        if (storablePools.size() > 0) {
            LogicalStoragePool pool =
                (LogicalStoragePool) storablePools.iterator().next();
                vg = pool.getName();
        }
        if (vg.equalsIgnoreCase("dEfAuLtVoLuMeGrOuP"))
            return DEFAULT_VOLUME_GROUP;
        else
            return vg;
    }

    public Object getValueAt(int row, int col) {
        StorageConsumer volume = (StorageConsumer) volumes.get(row);
        // Column indices follow the order of header built in initHeader. An index outside 0 to 4
        // ends in IndexOutOfBoundsException, and a row outside the list fails in List.get.
        switch (col) {
            case 0 : // volume group
                return getVolumeGroup(volume);
            case 1 : // system
                return volume.getSystemDevice().getName();
            case 2 : // organization
                // Organizations are taken from the volume itself, not from its pool.
                return ModelUtils.getOrganizationList(volume);
            case 3 : // device file
                return volume.getDeviceFile();
            case 4 : // MountPoint
                return volume.getMountPoint();
        }
        throw new IndexOutOfBoundsException();
    }



    private static List addStorageConsumers(List list, StorageDomain domain) {
        // Rows are ordered hosts first, then NAS devices, each in iteration order. There is no
        // duplicate check, so a system reached through both lists adds its volumes twice.
        Iterator systems = domain.getHosts().iterator();
        while (systems.hasNext()) {
            SystemDevice s = (SystemDevice) systems.next();
            addStorageConsumers(list, s);
        }
        systems = domain.getNasDevices().iterator();
        while (systems.hasNext()) {
            SystemDevice s = (SystemDevice) systems.next();
            addStorageConsumers(list, s);
        }
        return list;
    }

    /**
     * Only the names of the Host and NASDevice classes are passed to getMembers, and hosts are
     * listed before NAS devices.
     */
    private static List addStorageConsumers(List list, Customer customer) {
        Iterator systems =
            customer
                .getMembers(
                    Host.class
                        .getName())
                .iterator();
        while (systems.hasNext()) {
            SystemDevice s = (SystemDevice) systems.next();
            addStorageConsumers(list, s);
        }
        systems =
            customer
                .getMembers(
                    NASDevice.class
                        .getName())
                .iterator();
        while (systems.hasNext()) {
            SystemDevice s = (SystemDevice) systems.next();
            addStorageConsumers(list, s);
        }
        return list;
    }

    /**
     * Adds the <code>StorageConsumer</code>s of the storage pools
     * of a <code>SystemDevice</code> to a list.
     * @param list the list of <code>StorageConsumer</code> to which to add
     * @param system the store system whose storage pools' storage consumers are to be added
     * @return the (changed) list of <code>StorageConsumer</code>
     */
    private static List addStorageConsumers(List list, SystemDevice system) {
        Iterator storagePools = system.getStoragePools().iterator();
        while (storagePools.hasNext()) {
            LogicalStoragePool pool = (LogicalStoragePool) storagePools.next();
            addStorageConsumers(list, pool);
        }
        return list;
    }

    private static List addStorageConsumers(
        List list,
        LogicalStoragePool storagePool) {
        // Every consumer of the pool is appended, so a volume shared by two pools gives one row
        // per pool.
        Iterator volumes = storagePool.getStorageConsumers().iterator();
        while (volumes.hasNext()) {
            StorageConsumer volume = (StorageConsumer) volumes.next();
            list.add(volume);
        }
        return list;
    }

    /**
     * Returns an instance of this class given a storage domain.
     * @param domain the storage domain to show
     * @param locale the locale for naming column headers
     * @return an instance of this class
     */
    public static VolumeGroupVolumesTableModel getInstance(
        StorageDomain domain,
        Locale locale) {
        List list = addStorageConsumers(new LinkedList(), domain);
        return new VolumeGroupVolumesTableModel(list, locale);
    }

    /**
     * Returns an instance of this class given a customer.
     * @param customer the customer to show
     * @param locale the locale for naming column headers
     * @return an instance of this class
     */
    public static VolumeGroupVolumesTableModel getInstance(
        Customer customer,
        Locale locale) {
        List list = addStorageConsumers(new LinkedList(), customer);
        return new VolumeGroupVolumesTableModel(list, locale);
    }

    /**
     * Returns an instance of this class given a system device.
     * @param system the system device to show
     * @param locale the locale for naming column headers
     * @return an instance of this class
     */
    public static VolumeGroupVolumesTableModel getInstance(
        SystemDevice system,
        Locale locale) {
        List list = addStorageConsumers(new LinkedList(), system);
        return new VolumeGroupVolumesTableModel(list, locale);
    }

    public static VolumeGroupVolumesTableModel getInstance(
        LogicalStoragePool storagePool,
        Locale locale) {
        List list = addStorageConsumers(new LinkedList(), storagePool);
        return new VolumeGroupVolumesTableModel(list, locale);
    }


}
