package com.hp.sanmgr.cs.clui.handlers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * This is a simple table model used to show the collection status
 * of all collectors.
 */
public class CoreCollectionDetailTableModel
    extends AbstractTableModel {

    /**
     * Every row is a String[] of exactly this length, indexed by the constants below.
     */
    private static final int COLUMN_COUNT = 5;

    private static final int COLLECTION_TASK_NAME = 0;
    private static final int COLLECTION_STATUS = 1;
    private static final int COLLECTION_IS_GOING = 2;
    private static final int COLLECTION_LAST_START_TIME = 3;
    private static final int COLLECTION_LAST_END_TIME = 4;

    private List list = new ArrayList();

    private ResourceBundle res;

    /**
     * Creates a new <code>CoreCollectionDetailTableModel</code> object which
     * contains all collection information.  The resource bundle is used to
     * get column names.
     *
     * @param locale <code>Locale</code> to use
     */
    public CoreCollectionDetailTableModel(Locale locale) {

        res = ResourceBundle.getBundle(
                "com.hp.sanmgr.cs.clui.handlers.resource.CoreCollectionDetailTableModel", locale);
    }

    public int getRowCount() {

        return list.size();
    }

    public int getColumnCount() {

        return COLUMN_COUNT;
    }

    /**
     * A row outside the list fails in List.get. A malformed entry or an out-of-range column throws
     * IllegalArgumentException.
     */
    public Object getValueAt(int row, int column) {

        String[] entry = (String[])list.get(row);

        if ((entry == null) || (entry.length != COLUMN_COUNT) ||
                (column < 0) || (column >= COLUMN_COUNT)) {
            throw new IllegalArgumentException();
        }

        return entry[column];
    }

    /**
     * An unknown column gets an empty header instead of an exception. The status column's header
     * is the "Type" text, because addRow stores the collection type there.
     */
    public String getColumnName(int column) {

        switch (column) {
            case COLLECTION_TASK_NAME:
                return res.getString("ManagementServerUniqueID");

            case COLLECTION_STATUS:
                return res.getString("Type");

            case COLLECTION_IS_GOING:
                return res.getString("Iscollecting");

            case COLLECTION_LAST_START_TIME:
                return res.getString("Laststarttime");

            case COLLECTION_LAST_END_TIME:
                return res.getString("Lastendtime");

            default:
                return "";
        }
    }

    /**
     * Adds a row to the table.  This should be used when updating this table.
     *
     * @param taskName task name of collector
     * @param collectionType type of collection
     * @param isCollecting flag indicating if collector is currently collecting
     * @param lastStartTime collection start time
     * @param lastEndTime collection end time
     */
    public void addRow(String taskName, String collectionType,
            boolean isCollecting, long lastStartTime, long lastEndTime) {

        // Times are epoch milliseconds formatted by Date.toString, which uses the JVM's default
        // zone and format rather than the bundle locale. The flag becomes the localized Yes/No
        // text.
        String[] entry = new String[COLUMN_COUNT];

        entry[COLLECTION_TASK_NAME] = taskName;
        entry[COLLECTION_STATUS] = collectionType;
        entry[COLLECTION_IS_GOING] = (isCollecting) ?
                res.getString("Yes") : res.getString("No");
        entry[COLLECTION_LAST_START_TIME] = new Date(lastStartTime).toString();
        entry[COLLECTION_LAST_END_TIME] = new Date(lastEndTime).toString();

        list.add(entry);
    }
}
