/*
 * Swing table model of Bridge devices with nine localized columns, built only through the two
 * static factories. One factory takes the bridges that belong to an AttributedGroup, and the other
 * loads every stored Bridge. Both copy the devices into a list first, and the model serves rows by
 * index from that list. Each cell is computed from the Bridge object every time getValueAt is
 * called.
 */
package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.clay.StorableCollection;
import com.hp.clay.StorableIterator;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.cs.clui.handlers.ModelUtils;
import com.hp.sanmgr.model.AttributedGroup;
import com.hp.sanmgr.model.Bridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class BridgeTableModel extends AbstractTableModel {
    protected List bridges;
    protected ResourceBundle res;
    protected String[] header;
    
    /**
     * Private, so the factories are the only way to get an instance.
     */
    private BridgeTableModel(List bridges, Locale locale) {
        this.bridges = bridges;
        initHeader("com.hp.sanmgr.cs.util.cof.resource.Renderer", locale);
    }

    protected void initHeader(String resName, Locale locale) {
        // A null locale is rejected before the bundle lookup.
        if (locale == null)
            throw new NullPointerException();
        
        res = ResourceBundle.getBundle(resName, locale);
        // The order of these nine headers fixes the column indexes handled in getValueAt, and the
        // array's length is the column count.
        header = new String[] { res.getString("name"),
                                res.getString("uniqueId"),
                                res.getString("organizations"),
                                res.getString("type"),
                                res.getString("vendor"),
                                res.getString("model"),
                                res.getString("serialNumber"),
                                res.getString("status"),
                                res.getString("domain")};
    }

    public int getRowCount() { return bridges.size(); }

    public int getColumnCount() { return header.length; }
    
    public String getColumnName(int column) { return header[column]; }

    public Object getValueAt(int row, int column) {
        Bridge bridge = (Bridge)bridges.get(row);

        switch(column) {
        case 0:
            return bridge.getName();
        case 1:
            return bridge.getUniqueId();
        case 2:
            return ModelUtils.getOrganizationList(bridge);
        case 3:
            // Type and status are numeric codes, returned as decimal strings without translation.
            return Integer.toString(bridge.getType());
        case 4:
            return bridge.getVendorId();
        case 5:
            return bridge.getProductId();
        case 6:
            return bridge.getSerialNumber();
        // Case 8 is listed before case 7, but switch order has no effect, and this index still
        // matches the "domain" header; a bridge with no storage domain shows an empty string.
        case 8:
            return bridge.getStorageDomain() == null ? "" : bridge.getStorageDomain().getName();
        case 7:
            return Integer.toString(bridge.getStatus());
        default:
            throw new IndexOutOfBoundsException();
        }
    }
    
    public static TableModel getTableModel(AttributedGroup group, Locale locale) {
        // Members are selected by the Bridge class name and copied into a list so the model can
        // index them.
        StorableCollection devs =
            group.getMembers(Bridge.class.getName());
        List list = new ArrayList(devs.size());
        for (Iterator iterator = devs.iterator(); iterator.hasNext();)
            list.add(iterator.next());
        
        return new BridgeTableModel(list, locale);
    }

    public static TableModel getTableModel(Locale locale) {
        StorableIterator iterator =
            StorableObject.loadAllIterator(Bridge.class);
        List list = new ArrayList();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        // The iterator is closed once the copy is done, and the model keeps only the list.
        iterator.close();
        
        return new BridgeTableModel(list, locale);
    }

}//class BridgeTableModel
