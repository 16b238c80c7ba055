/*
 * Base for the command-line table models that show application trees. It loads a locale bundle for
 * column text and turns a focus list of application nodes into instance lists, each with a display
 * name. It also offers helpers for organization ids, volume names, status tags and splitting
 * comma-joined names. getInstanceList drives the naming: for each node it calls createName, which
 * fills the shared instList with ancestor names. printName then turns those names into a prefix,
 * and instList is cleared before the next node. Subclasses supply getTableModel and read nameList
 * after getInstanceList refills it.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.model.ApplicationInstanceNode;
import com.hp.sanmgr.model.ApplicationNode;
import com.hp.sanmgr.model.Customer;
import com.hp.sanmgr.model.ManagedApplication;
import com.hp.sanmgr.model.StorageConsumer;
import com.hp.util.status.ApplicationState;
import com.hp.util.status.Status;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.table.DefaultTableModel;

/**
 * This is the base class for application component table models.
 */
public abstract class CoreAppCluiTableModel extends DefaultTableModel {

    public static final String CS_CLUI_TM_RESOURCE ="com.hp.sanmgr.cs.clui.handlers.resource.CoreAppTableModel";
    /**
     * Joins path parts in built names and is also the delimiter getColumnValue splits on, so a
     * name built as A,B,C can be read back part by part.
     */
    public static final String INST_SEPARATOR = ",";
    public static final String HOST = "Host";
    public static final String STORAGE_DEVICE = "Storage Device";
    private static final String RES_SEPERATOR = "seperator";

    private ManagedApplication    application;
    private String                focus;
    private ApplicationNode       instance;
    /**
     * Rebuilt on each getInstanceList call; holds the display names in the order the nodes were
     * visited.
     */
    protected   LinkedList        nameList;
    /**
     * Scratch list of ancestor names shared by createName and printName. It must be empty before
     * createName runs, which getInstanceList ensures by clearing it after every name it builds.
     */
    protected   ArrayList         instList = new ArrayList();

    private boolean validate;
    private String seperator;
    private ResourceBundle  resourceBundle;
    private int capacityUnits;
    private String[] columnHeaders;
    private int columns;


    /**
     * Creates a new <code>CoreAppCluiTableModel</code> instace.
     */
    public CoreAppCluiTableModel(Locale locale) {
        this.resourceBundle = ResourceBundle.getBundle(CS_CLUI_TM_RESOURCE, locale);
        // Separator used by getOranizationIds; with this single space, two organizations X and Y
        // give "X Y".
        this.seperator = " ";
        this.columnHeaders = new String[0];
    }

    /**
     * Walks the customers associated with the member and joins their identifiers with seperator,
     * with none after the last one. A null member or no customers gives an empty string.
     */
    protected String getOranizationIds(StorableObject member) {
        if (member == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        Iterator iteration =
            Customer.getAssociatedCustomers(member).iterator();
        while (iteration.hasNext()) {
            Customer organization = (Customer)iteration.next();
            buffer.append(organization.getIdentifier());
            if (iteration.hasNext()) {
                buffer.append(seperator);
            }
        }
        return buffer.toString();
    }

    public String getResource(String key) {
        return resourceBundle.getString(key);
    }

    /**
     * Looks up a pattern and fills its {0}, {1} placeholders from objects through MessageFormat; a
     * missing key makes ResourceBundle throw MissingResourceException.
     */
    public String getResource(String key, Object[] objects) {
        String source = resourceBundle.getString(key);
        return MessageFormat.format(source, objects);
    }

    public abstract DefaultTableModel getTableModel();

    /**
     * Collects the nodes of focusList that belong to instance, together with a display name for
     * each, and refills nameList as it goes. Non-root nodes must pass isValidNode. A node with
     * children contributes its children list and one name per child, while a leaf contributes
     * itself. Root nodes count only when their name equals the instance name, and then only their
     * children are taken.
     */
    protected StorableList getInstanceList
        (StorableList focusList, ApplicationNode instance) {

        Iterator iter = focusList.iterator();
        StorableList instanceList = new StorableList();
        StorableList tempList = null;
        nameList = new LinkedList();
        String name = "";
        String hostName = null;
        ApplicationNode node = null;

        while (iter.hasNext()) {
            node = (ApplicationNode)iter.next();

        if (node.getParent() != null) {

                if (!isValidNode(node, instance)) {
                    continue;
                }

                if (node.hasChildren()) {
                    tempList = node.getChildren();
                    Iterator childIter = tempList.iterator();
                    ApplicationNode nextNode = null;
                    while (childIter.hasNext()) {
                        nextNode = (ApplicationNode)childIter.next();
                        // Example: for child C under B under root A, createName leaves [B, A] in
                        // instList, printName returns "A,B," and the name becomes "A,B,C".
                        createName(nextNode);
                        name = printName(instList) + nextNode.getName();
                        // Clearing here keeps the next child's ancestors from piling onto this
                        // child's.
                        instList.clear();
                        nameList.add(name);
                    }
                    instanceList.add(tempList);
                } else {
                    // Only an ApplicationInstanceNode has a host.
                    hostName = null;
                    // An ApplicationInstanceNode leaf gets its host name appended, so the same
                    // A,B,C with host h1 becomes "A,B,C,h1".
                    if (ApplicationInstanceNode.class.isInstance(node)) {
                        ApplicationInstanceNode ain = (ApplicationInstanceNode)node;
                        hostName = ain.getHost().getName();
                    }
                    createName(node);
                    name = printName(instList) + node.getName();
                    if (hostName != null) {
                        name = printName(instList) +
                            node.getName() + INST_SEPARATOR + hostName;
                    }
                    instList.clear();
                    nameList.add(name);
                    instanceList.add(node);
                }
            } else {
                // Root names need no ancestor prefix, so each child is named as the instance name,
                // a comma, then the child name.
                if (node.getName().equals(instance.getName())) {
                    if (node.hasChildren()) {
                        tempList = node.getChildren();
                        Iterator childIter = tempList.iterator();
                        ApplicationNode nextNode = null;
                        while (childIter.hasNext()) {
                            nextNode = (ApplicationNode)childIter.next();
                            name = instance.getName() + INST_SEPARATOR +
                                nextNode.getName();
                            nameList.add(name);
                        }
                        instanceList.add(tempList);
                    }
                }
            }
        }
        return instanceList;
    }

    /**
     * Gathers the storage consumers of every node that has links of type 3. The result list is
     * made only when the first such node is found, so null comes back when no node qualifies or
     * the list is empty.
     */
    protected StorableList getVolumeList(StorableList instanceList) {
        StorableList volList = null;
        boolean first = true;
        Iterator iter = instanceList.iterator();
        if (iter != null) {
            StorableList list = null;
            while (iter.hasNext()) {
                ApplicationNode node = (ApplicationNode)iter.next();
                if (node.hasLinksOfType(3, null)) {
                    if (first) {
                        volList = new StorableList();
                        first = false;
                    }
                    list = node.getStorageConsumers();
                    volList.add(list);
                }
            }
        }
        return volList;
    }

    public ArrayList convertStorableList(StorableList list) {
        ArrayList retList = new ArrayList();
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            retList.add(iter.next());
        }
        return retList;
    }

    /**
     * Returns the position-th comma-separated part of a name, counting from 1: for "A,B,C,h1",
     * position 2 gives "B". A position beyond the part count, or a name that is not a String,
     * gives an empty string; a null name gives null.
     */
    protected String getColumnValue(Object name, int position) {
        String columnValue = "";
        if (name == null) return null;
        if (name instanceof String) {
        StringTokenizer st = new StringTokenizer((String)name, INST_SEPARATOR);
        int count = st.countTokens();
        if (position <= count) {
            int myCount = 1;
            while (st.hasMoreTokens()) {
                columnValue = st.nextToken();
                if (myCount == position) {
                    return columnValue;
                }
                myCount++;
            }
        }
        }
        return columnValue;
    }

    /**
     * A consumer with an empty mount point is shown by its device file instead.
     */
    protected String getVolumeName(StorageConsumer sc) {
        String volName;
        if (sc.getMountPoint().equals("")) {
            volName = sc.getDeviceFile();
        } else {
            volName = sc.getMountPoint();
        }
        return volName;
    }

    /**
     * Reads the node's status under the "cCon_bldr" key and shows its state tag, or an empty
     * string when no status is stored.
     */
    protected String getStatus(ApplicationNode node) {
        Status s = node.getStatus("cCon_bldr");
        return (s == null) ?  "" :
            ((ApplicationState)s.getState()).getTag();
    }

    /**
     * Adds ancestor names to instList from the immediate parent up to the root, going up one level
     * per recursive call; a root node adds nothing.
     */
    protected void createName(ApplicationNode node) {
        if (node.getParent() != null) {
            instList.add(node.getParent().getName());
            createName(node.getParent());
        } else {
            return;
        }
    }

    /**
     * Reads the list from its end, so the root name that createName added last comes first, and
     * puts a comma after every entry. For example, [B, A] gives "A,B,", and an empty list gives an
     * empty string.
     */
    protected String printName (ArrayList list) {
        String name = "";
        int listSize = list.size();
        while (listSize > 0) {
            name = name + list.get(listSize-1) + INST_SEPARATOR;
            listSize--;
        }
        return name;
    }

    /**
     * Takes the type of the first node as the type of the whole focus list; a null list gives null
     * and an empty list gives an empty string.
     */
    protected String getFocusType(StorableList focusList) {
        ApplicationNode node = null;
        String focusType = "";
        if (focusList == null) return null;
        Iterator iter = focusList.iterator();
        if (iter.hasNext()) {
            node = (ApplicationNode) iter.next();
            focusType = node.getType();
        }
        return focusType;
    }

    /**
     * Compares the names of node and inst, then of their parents, level by level toward node's
     * root. Any mismatch gives false, and reaching a node with no parent ends the check with true.
     */
    protected boolean isValidNode(ApplicationNode node, ApplicationNode inst) {
       boolean ret = true;

       if (node.getName().equals(inst.getName())) {
           if (node.getParent() != null) {
               ret = isValidNode(node.getParent(), inst.getParent());
           }
           return ret;
       }
       return false;
    }

}
