/*
 * Adapts a list of HostStatus rows to a Swing table. Each shown column index maps through the
 * columns array to an underlying column index, and getDirectValueAt computes every cell from the
 * host's operating system, installed and selected packages, and newest history record. Rows and
 * columns are fixed when the model is made, so new data needs a new model.
 */
package com.hp.sanmgr.cs.deploy.ui;

import com.hp.sanmgr.cs.deploy.common.InstallPackage;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.Record;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.table.AbstractTableModel;

/**
 * One row per host. The model has the underlying columns named in NAMES (14 is the row's
 * HostStatus) and shows the ones chosen when it is made.
 */
public class DeployTableModel extends AbstractTableModel {
    private static final String[] NAMES = { "Host", "Operating system", "Agent", "Packages", "Last operation",
        "Login", "Alternate address", "Result", "Platform", "OS version", "Last operation time", "Operations",
        "Selected packages", "Package count", "Host status" };

    /**
     * Maps each shown column position to an index into NAMES. With {0, 3}, shown column 1 reads
     * underlying column 3, Packages. An entry outside 0 to 14 makes getColumnName throw.
     */
    private final int[] columns;
    /**
     * The HostStatus rows, held as the caller's list without copying, so changes to that list
     * change the rows.
     */
    private final List hosts;

    public DeployTableModel(int[] columns, List hosts) {
        this.columns = columns;
        this.hosts = hosts;
    }

    public int getRowCount() {
        return hosts.size();
    }

    public int getColumnCount() {
        return columns.length;
    }

    public String getColumnName(int column) {
        return NAMES[columns[column]];
    }

    public Object getValueAt(int row, int column) {
        return getDirectValueAt(row, columns[column]);
    }

    /** The row of the host with that name (ignoring case), or -1. */
    public int findRowIndexByName(String name) {
        // A linear scan, so if two hosts' names differ only in case, the lower row is returned.
        for (int i = 0; i < hosts.size(); i++) {
            if (((HostStatus)hosts.get(i)).getName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The value of an underlying column, whether shown or not. */
    public Object getDirectValueAt(int row, int column) {
        HostStatus host = (HostStatus)hosts.get(row);
        OperatingSystem os = host.getOperatingSystem();
        List history = host.getHistory();
        // History is oldest first, so the last element is the newest operation. An empty history
        // makes columns 4, 7 and 10 null.
        Record last = history.isEmpty() ? null : (Record)history.get(history.size() - 1);
        switch (column) {
        case 0: return host.getName();
        case 1: return os == null ? null : os.getId();
        case 2: return host.getInstalledPackages().isEmpty() ? "not deployed" : "deployed";
        case 3: return ids(host.getInstalledPackages());
        case 4: return last == null ? null : last.getOperation();
        case 5: return host.getLogin();
        case 6: return host.getAltIP();
        case 7: return last == null ? null : last.isSucceeded() ? "succeeded" : "failed";
        case 8: return os == null ? null : os.getPlatform();
        case 9: return os == null ? null : os.getVersion();
        case 10: return last == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(last.getTime());
        case 11: return new Integer(history.size());
        case 12: return ids(host.getSelectedPackages());
        case 13: return new Integer(host.getInstalledPackages().size());
        // Column 14 and any higher index return the row's HostStatus itself, so a caller can get
        // the host's object from a row.
        default: return host;
        }
    }

    /** The packages' ids, sorted, separated by ", ". */
    private static String ids(Collection packages) {
        StringBuffer ids = new StringBuffer();
        // The TreeSet sorts by InstallPackage's own ordering and drops equal packages. The
        // separator is added only before the second and later ids, so three packages give "x, y,
        // z" with no trailing comma.
        for (Iterator i = new TreeSet(packages).iterator(); i.hasNext();) {
            ids.append(ids.length() > 0 ? ", " : "").append(((InstallPackage)i.next()).getId());
        }
        return ids.toString();
    }
}
