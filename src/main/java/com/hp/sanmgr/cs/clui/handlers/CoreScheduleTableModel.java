/*
 * Presents one DailySchedule as a single-row, four-column table of active flag, start time,
 * interval and weekdays. Column names and the true/false text come from a locale bundle.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.sanmgr.cs.util.scheduler.schedule.DailySchedule;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * This is the table model used to retrieve and display scheduling data.
 */
public class CoreScheduleTableModel
    extends AbstractTableModel {

    public final static int COLUMN_COUNT = 4;

    private final static int ACTIVE = 0;
    private final static int START_TIME = 1;
    private final static int INTERVAL = 2;
    private final static int WEEKDAYS = 3;

    private DailySchedule ds;

    private ResourceBundle res;

    /**
     * Creates a new instance
     *
     * @param ds a <code>DailySchedule</code> object whose data is to be
     *           displayed within the table.
     */
    public CoreScheduleTableModel(DailySchedule ds, Locale locale) {

        this.ds = ds;

        res = ResourceBundle.getBundle("com.hp.sanmgr.cs.clui.handlers.resource.CoreScheduleTableModel", locale);
    }

    /**
     * Always one row, the schedule itself; getValueAt rejects any other row index.
     */
    public int getRowCount() {

        return 1;
    }

    public int getColumnCount() {

        return COLUMN_COUNT;
    }

    /**
     * An unknown column throws IndexOutOfBoundsException instead of giving an empty name.
     */
    public String getColumnName(int column) {

        switch (column) {

            case ACTIVE:
                return res.getString("Activeschedule");

            case START_TIME:
                return res.getString("Starttime");

            case INTERVAL:
                return res.getString("Interval");

            case WEEKDAYS:
                return res.getString("Weekdays");

            default:
                throw new IndexOutOfBoundsException();
        }
    }

    public Object getValueAt(int row, int column) {

        if (row != 0) {
            throw new IndexOutOfBoundsException();
        }

        switch (column) {

            case ACTIVE:
                return (ds.isActive()) ? res.getString("True") : res.getString("False");

            case START_TIME:
                return ds.getStartTime().toTimeString();

            case INTERVAL:
                // Integer division by 3600 drops any remainder: 7200 gives 2, 5400 gives 1, and
                // any value under 3600 gives 0.
                return new Integer(ds.getInterval() / 3600);

            case WEEKDAYS:
                return ds.getWeekdays().toStringList("", ",", "");

            default:
                throw new IndexOutOfBoundsException();
        }
    }
}
