/*
 * Read-only Swing table model of SNMP address ranges, with one row per entry of the given list and
 * four columns: start address, end address, read community and write community. Headers come from
 * a locale-specific bundle, and the list is used as it was passed in.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.sanmgr.cs.ddt.DDTConfig;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

public class SnmpRangeTableModel extends AbstractTableModel {
    /**
     * The column indexes below run from 0 to COLUMN_COUNT-1, and getValueAt and getColumnName
     * share them.
     */
    private final static int COLUMN_COUNT = 4;
    private final static int START_ADDRESS = 0;
    private final static int END_ADDRESS = 1;
    private final static int READ_COMMUNITY = 2;
    private final static int WRITE_COMMUNITY = 3;
    
    private List<DDTConfig.SnmpRange> list;
    private ResourceBundle res;

    public SnmpRangeTableModel(List<DDTConfig.SnmpRange> list, Locale locale) {
        this.list = list;
        res = ResourceBundle.getBundle("com.hp.sanmgr.cs.clui.handlers.resource.SnmpRangeTableModel", locale);
    }
        
    public int getRowCount() { return list.size(); }

    public int getColumnCount() { return COLUMN_COUNT; }

    public Object getValueAt(int row, int column) {
        DDTConfig.SnmpRange snmpRange = list.get(row);

        switch(column) {
        case START_ADDRESS:
            return snmpRange.getStartRange();
        case END_ADDRESS:
            return snmpRange.getEndRange();
        case READ_COMMUNITY:
            // A null community name is shown as an empty string, so these cells never hold null;
            // the address columns are returned as stored.
            return (snmpRange.getReadName() == null)? "": snmpRange.getReadName();
        case WRITE_COMMUNITY:
            return (snmpRange.getWriteName() == null)? "": snmpRange.getWriteName();
        default:
            // A column outside 0 to 3 throws, both here and in getColumnName.
            throw new IndexOutOfBoundsException();
        }
    }
    
    public String getColumnName(int col) {
        switch(col) {
        case START_ADDRESS:
            return res.getString("start_address");
        case END_ADDRESS:
            return res.getString("end_address");
        case READ_COMMUNITY:
            return res.getString("read_community");
        case WRITE_COMMUNITY:
            return res.getString("write_community");
        default:
            throw new IndexOutOfBoundsException();
        }
    }
}
