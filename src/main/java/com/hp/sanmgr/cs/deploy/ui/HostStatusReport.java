package com.hp.sanmgr.cs.deploy.ui;

import com.hp.sanmgr.cs.deploy.common.InstallPackage;
import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;

import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * What a host agent reports: a product row (product name in column 0), then one row per
 * component of it with column 0 empty: component, loaded, status, version. The components are
 * the installed packages.
 */
public class HostStatusReport {
    private final DefaultTableModel model =
        new DefaultTableModel(new String[] { "Product", "Component", "Loaded", "Status", "Version" }, 0);

    /** system: the agent's report, or null when the agent cannot be reached. */
    public HostStatusReport(SystemEnvironment system) {
        model.addRow(new Object[] { "Host agent", null, null, null, null });
        if (system == null) {
            model.addRow(new Object[] { null, "-", "no", "not reachable", "-" });
            return;
        }
        for (Iterator i = new TreeSet(system.getPackages()).iterator(); i.hasNext();) {
            InstallPackage p = (InstallPackage)i.next();
            model.addRow(new Object[] { null, p.getId(), "yes", system.getProperties().get("status"), p.getVersion() });
        }
    }

    public TableModel getModel() {
        return model;
    }
}
