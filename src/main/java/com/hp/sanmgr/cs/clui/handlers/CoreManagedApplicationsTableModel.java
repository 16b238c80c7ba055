/*
 * Builds a table with one row per application root node, showing the application name, the root
 * node's name and the application's organization ids. getInstance is the only way to create it. It
 * takes every managed application for a StorageDomain, or the ManagedApplication members of an
 * AttributedGroup. It then loads each one's root nodes and flattens them into the row list the
 * private constructor keeps. getValueAt reads rows back by index from that list.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.clay.StorableCollection;
import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.model.ApplicationRootNode;
import com.hp.sanmgr.model.AttributedGroup;
import com.hp.sanmgr.model.Customer;
import com.hp.sanmgr.model.ManagedApplication;
import com.hp.sanmgr.model.StorageDomain;

import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 *
 * This is the table model used to retrieve and display a list of instances
 * for an application.
 *
 */
public class CoreManagedApplicationsTableModel
    extends AbstractTableModel {

    private static final int               COLUMN_COUNT = 3;
    private static final int               APPLICATION = 0;
    private static final int               NAME = 1;
    private static final int               ORGANIZATION = 2;

    /**
     * The list built by the getInstance call that made this model.
     */
    private StorableList appList;

    private ResourceBundle res;

    /**
     * Creates a new <code>ManagedApplicationsTableModel</code> instace.
     */
    private CoreManagedApplicationsTableModel(StorableList allApplications, Locale locale) {

        // The list is kept as passed, so rows follow exactly what getInstance built.
        this.appList = allApplications;
        this.res = ResourceBundle.getBundle("com.hp.sanmgr.cs.clui.handlers.resource.CoreAppTableModel", locale);
    }

    /**
     * Row index maps straight onto appList, so row 0 is the first root node of the first
     * application walked.
     */
    private ApplicationRootNode getRootNode(int index) {

        return (ApplicationRootNode)appList.get(index);
    }

    public static TableModel getInstance(StorableObject parent, Locale locale) {

        TableModel tm = null;
        StorableList appList = new StorableList();
        Iterator iter = null;

        if (parent instanceof StorageDomain) {
            StorableList managedApps =
                ManagedApplication.getAllManagedApplications();
            iter = managedApps.iterator();
        } else if (parent instanceof AttributedGroup) {
            AttributedGroup group = (AttributedGroup)parent;
            StorableCollection managedApps = group.getMembers(ManagedApplication.class.getName());
            iter = managedApps.iterator();
        }

        // Root nodes are appended application by application, so each application's roots sit next
        // to each other in row order.
        while(iter.hasNext()) {
            ManagedApplication ma = (ManagedApplication)iter.next();
            StorableList rootList = ma.loadRootNodes();
            Iterator rootIter = rootList.iterator();
            while(rootIter.hasNext()) {
                ApplicationRootNode arn = (ApplicationRootNode)rootIter.next();
                appList.add(arn);
            }
        }
        if (appList != null) tm = new CoreManagedApplicationsTableModel(appList, locale);
        return tm;
    }

    public int getRowCount() {

        return appList.size();
    }

    public int getColumnCount() {

        return COLUMN_COUNT;
    }

    /**
     * An unknown column throws IndexOutOfBoundsException here, while getColumnName returns an
     * empty string for it.
     */
    public Object getValueAt(int row, int column) {

        ApplicationRootNode rootNode = getRootNode(row);

        switch (column) {

            case APPLICATION:

                return rootNode.getApplication().getName();

            case NAME:

                return (rootNode.getName());

            case ORGANIZATION:

                return getOrganizationIds(rootNode);

            default:

                throw new IndexOutOfBoundsException();
        }
    }

    public String getColumnName(int column) {

        switch (column) {

            case APPLICATION:
                return res.getString("Application");

            case NAME:
                return res.getString("Instance");

            case ORGANIZATION:
                return res.getString("Org");

            default:
                return "";
        }
    }

    /**
     * Uses the groups of the node's application, not of the node itself. One identifier is
     * returned bare, and none gives an empty string. Several are joined by commas and wrapped in
     * double quotes, so X and Y give "X,Y" with the quotes included.
     */
    private String getOrganizationIds(ApplicationRootNode arn) {

        ManagedApplication ma = arn.getApplication();
        Iterator iterator = Customer.getGroups(ma).iterator();

        if (iterator.hasNext()) {
            String str = ((Customer)iterator.next()).getIdentifier();
            if (iterator.hasNext()) {
                StringBuffer sb = new StringBuffer();
                sb.append("\"").append(str);
                while (iterator.hasNext()) {
                    sb.append(",");
                    sb.append(((Customer)iterator.next()).getIdentifier());
                }
                sb.append("\"");
                return sb.toString();
            } else {
                return str;
            }
        } else {
            return "";
        }
    }

}
