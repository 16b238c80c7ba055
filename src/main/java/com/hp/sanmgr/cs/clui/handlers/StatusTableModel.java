/*
 * Swing table model of component names and their status, where addRow turns an integer status code
 * into localized text when the row is added and stores a two-string row. Column headers and status
 * texts come from one locale-specific bundle.
 */
package com.hp.sanmgr.cs.clui.handlers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

public class StatusTableModel extends AbstractTableModel {
    static private final int COLUMN_COUNT = 2;
    static private final int COMPONENT_NAME = 0;
    static private final int COMPONENT_STATUS = 1;

    private ResourceBundle res;
    
    /**
     * Holds the String[COLUMN_COUNT] rows built by addRow.
     */
    private List list = new ArrayList();

    public StatusTableModel(Locale locale) {
        res = ResourceBundle.getBundle("com.hp.sanmgr.cs.clui.handlers.resource.StatusTableModel", locale);
    }
    
    public int getRowCount() { return list.size(); }

    public int getColumnCount() { return COLUMN_COUNT; }

    public Object getValueAt(int row, int column) {
        String[] entry = (String[])list.get(row);

        if (entry == null || entry.length != COLUMN_COUNT)
            throw new IllegalArgumentException();

        switch(column){
        case COMPONENT_NAME:
            return entry[COMPONENT_NAME];
        case COMPONENT_STATUS:
            return entry[COMPONENT_STATUS];
        default:
            throw new IndexOutOfBoundsException();
        }
    }

    public void addRow(String componentName, int status) {
        String[] entry = new String[COLUMN_COUNT];
        entry[COMPONENT_NAME] = componentName;
        // Codes 0 to 6 map to their own keys; for example, 2 becomes the "ok" text and 4 the
        // "broken" text, while any other value, such as -1 or 7, gets the "invalid_status" text.
        switch(status) {
        case 0:
            entry[COMPONENT_STATUS] = res.getString("unsupported");
            break;
        case 1:
            entry[COMPONENT_STATUS] = res.getString("initializing");
            break;
        case 2:
            entry[COMPONENT_STATUS] = res.getString("ok");
            break;
        case 3:
            entry[COMPONENT_STATUS] = res.getString("not_responding");
            break;
        case 4:
            entry[COMPONENT_STATUS] = res.getString("broken");
            break;
        case 5:
            entry[COMPONENT_STATUS] = res.getString("shutdown");
            break;
        case 6:
            entry[COMPONENT_STATUS] = res.getString("disabled");
            break;
        default:
            entry[COMPONENT_STATUS] = res.getString("invalid_status");
            break;
        }

        list.add(entry);
    }

    public String getColumnName(int col) {
        switch(col) {
        case COMPONENT_NAME:
            return res.getString("component");
        case COMPONENT_STATUS:
            return res.getString("status");
        default:
            // An unknown column gives null here, whereas getValueAt throws for the same index.
            return null;
        }
    }
}
