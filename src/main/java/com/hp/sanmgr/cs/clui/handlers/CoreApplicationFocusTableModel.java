/*
 * Builds Swing DefaultTableModel tables for the command-line UI that list either the children of
 * an application or the storage devices under a node. The constructor stores the application, a
 * focus list and a starting instance, and loads the resource bundle that every builder reads for
 * its localized column headers. getTableModel picks the path. With no focus list and no instance,
 * it tabulates the application's root nodes. Otherwise it derives a focus key, gathers the linked
 * instances and their storage devices through getSDList, and hands them to the one builder whose
 * key matches. Node builders take the name column and the extra columns from the inherited
 * nameList by row position, so that list must line up with the node list, and each builder returns
 * null when its input list is null, empty or starts with a null entry.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.model.ApplicationNode;
import com.hp.sanmgr.model.ApplicationRootNode;
import com.hp.sanmgr.model.LogicalUnitProvider;
import com.hp.sanmgr.model.ManagedApplication;
import com.hp.sanmgr.model.StorageDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableModel;

public class CoreApplicationFocusTableModel extends CoreAppCluiTableModel {

	/**
	 * Set by getTableModel only on the focus path; the root path neither reads nor writes it, so
	 * it keeps whatever the previous focus call left.
	 */
	private String 					focus		= "";
	/**
	 * Null together with instance selects the root-node table; if either of the two is set,
	 * getTableModel takes the focus path instead.
	 */
	private StorableList			focusList;
	/**
	 * Starting node handed with focusList to getInstanceList; a null passes the constructor's cast
	 * and is stored as null.
	 */
	private ApplicationNode 		instance;
	/**
	 * When null, getTableModel returns null without reading any of the other fields.
	 */
	private ManagedApplication		application;
	/**
	 * Source of every column header; getString throws MissingResourceException for a key the
	 * bundle lacks, as ResourceBundle does.
	 */
	private ResourceBundle 			res;

	public CoreApplicationFocusTableModel(StorableObject inApplication, StorableList inList, 
		StorableObject inInstance, Locale locale) {
		super(locale);
		// The casts throw ClassCastException for an object of another type, but a null passes and
		// is stored as null, which the null checks in getTableModel rely on.
		application = (ManagedApplication) inApplication;
		focusList	= inList;
		instance	= (ApplicationNode) inInstance;
		// getBundle throws MissingResourceException when no bundle for CS_CLUI_TM_RESOURCE and
		// this locale can be found, so construction fails rather than yielding a model without
		// headers.
		res			= ResourceBundle.getBundle(
			CS_CLUI_TM_RESOURCE, locale);
	}

    /////////////////////////////////////////////////////////////////////////////////////
    // getTableModel
    //
    // Method used to get the proper table model to display based on the Starting Object
    // (App, App Instance, etc.).
    /////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getTableModel() {
		// Every local starts null, so any branch that picks no builder falls through to return
		// null; callers must be ready for a null model.
		StorableList 	list 		= null;
		StorableList 	instList 	= null;
		StorableList 	deviceList 	= null;
		ArrayList 		nodeList 	= null;
		ArrayList 		sdList 		= null;
		DefaultTableModel 	dtm 	= null;

		// A null application skips all work and the result is null.
		if (application != null) {
			// If both focusList and instance are NULL then the Starting Object is the 
			// Application.
			if ((focusList == null) && (instance == null)) {
				if (application instanceof ManagedApplication) {
					// Root path: loadRootNodes gives the stored root nodes, which are turned into
					// an ArrayList and tabulated as name and type rows.
					list = application.loadRootNodes();
					nodeList = convertStorableList(list);
					dtm = getRootTableModel(nodeList);
				}
			} else {
				if (application instanceof ManagedApplication) {
					// Either focusList or instance may be null on its own here, since only the
					// pair being null leads to the root path; focus must come back non-null,
					// because equalsIgnoreCase is called on it below.
					focus = getFocusType(focusList);
					// Gets the list of linked instances from the focusList where the 
					// first instance is the given instance.
					instList = getInstanceList(focusList, instance);
					// Gets the list of linked Storage Devices from the instList.
					deviceList = getSDList(instList);
					// Convert the StorableList instList into the ArrayList nodeList.
					nodeList = convertStorableList(instList);
					// Convert the StorableList deviceList into the ArrayList sdList.
					if (deviceList != null) {
						// deviceList is null when getSDList finds no qualifying node, which leaves
						// sdList null and makes the device-backed keys below produce no table.
						sdList = convertStorableList(deviceList);
					}
					// Keys are matched ignoring case, so "ORACLE_DB" picks the same builder as
					// "oracle_db"; a key that matches none of the branches leaves dtm null.
					if (focus.equalsIgnoreCase("oracle_db")) {
						dtm = getOracleDBTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("oracle_group_instances")) {
						dtm = getOracleGroupInstancesTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("oracle_instance")) {
						dtm = getOracleInstancesTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("oracle_group_tablespaces")) {
						dtm = getOracleGroupTableSpacesTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("oracle_tablespace")) {
						dtm = getOracleTableSpacesTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("oracle_group_redologs")) {
						dtm = getOracleGroupRedoLogsTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("oracle_group_archivelogs")) {
						dtm = getOracleGroupArchLogsTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("oracle_datafile")) {
						// Device-backed keys need sdList; without it the branch is skipped and
						// null is returned, even though nodeList is present.
						if (sdList != null) {
							dtm = getOracleDataFileTableModel(nodeList, sdList);
						}
					} else if (focus.equalsIgnoreCase("oracle_redolog")) {
						if (sdList != null) {
							dtm = getOracleRedoLogTableModel(nodeList, sdList);
						}
					} else if (focus.equalsIgnoreCase("oracle_archivelog")) {
						if (sdList != null) {
							dtm = getOracleArchLogTableModel(nodeList, sdList);
						}
					} else if (focus.equalsIgnoreCase("exchange_org")) {
						// The keys in this group follow the same split as the ones above:
						// container keys go to node builders fed from nodeList, and the leaf keys
						// further down also need sdList.
						dtm = getExchangeOrgTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("exchange_admin_group")) {
						dtm = getExchangeAdminGroupTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("exchange_group_instances")) {
						dtm = getExchangeGroupInstancesTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("exchange_instance")) {
						dtm = getExchangeInstancesTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("exchange_installation")) {
						dtm = getExchangeInstallationTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("exchange_group_storage_groups")) {
						dtm = getExchangeGroupSGTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("exchange_storage_group")) {
						dtm = getExchangeStorageGroupTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("exchange_group_mailbox_stores")) {
						dtm = getExchangeGroupMBSTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("exchange_group_public_folder_stores")) {
						dtm = getExchangeGroupPFSTableModel(nodeList);
					} else if (focus.equalsIgnoreCase("exchange_mailbox_store")) {
						// The same sdList guard as for the earlier device-backed keys applies to
						// each of the four remaining leaf keys.
						if (sdList != null) {
							dtm = getExchangeMBSTableModel(nodeList, sdList);
						}
					} else if (focus.equalsIgnoreCase("exchange_public_folder_store")) {
						if (sdList != null) {
							dtm = getExchangePFSTableModel(nodeList, sdList);
						}
					} else if (focus.equalsIgnoreCase("exchange_log_file")) {
						if (sdList != null) {
							dtm = getExchangeLogTableModel(nodeList, sdList);
						}
					} else if (focus.equalsIgnoreCase("exchange_file")) {
						if (sdList != null) {
							dtm = getExchangeFileTableModel(nodeList, sdList);
						}
					}
				}
			} 
		}
		// Null whenever no builder ran, or when the chosen builder had no usable first entry to
		// start a table with.
		return dtm;
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getRootTableModel
    //
    // Method used to get a table containing the Root Level nodes of the list for the
    // Starting Object/App that was chosen from the Locator Tree.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getRootTableModel(ArrayList list) {
		// Builds a two-column name and type table straight from each ApplicationRootNode, unlike
		// the node builders, which take their names from nameList.
		ApplicationRootNode rootNode 	= null;
		DefaultTableModel dtm 			= null;
		Object tempObj					= null;
		String[] values 				= null;

		// A null or empty list returns null rather than an empty table.
		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				// Iteration stops at the first null entry, so for [A, null, B] only A gets a row;
				// a null first entry leaves the result null.
				if (tempObj == null) {
					break;
				}
				// Each non-null entry must be an ApplicationRootNode, or the cast throws
				// ClassCastException.
				rootNode = (ApplicationRootNode) tempObj;
				// Headers are created lazily with the first row, which is why an input without a
				// usable first entry returns null.
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
				values = new String[] { rootNode.getName(), rootNode.getType() };
				dtm.addRow(values);
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getOracleDBTableModel
    //
    // Method used to get a table containing the components of an Oracle Database
    // application.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getOracleDBTableModel(ArrayList list) {
		// row counts the nodes added and is also the index into the inherited nameList, so entry i
		// of nameList labels the i-th node of list; nameList needs an entry at every index
		// reached.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type"), 
						res.getString("Database") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			// Columns are name, type and database; the nameList entry must be a String for the
    			// cast, and getColumnValue with index 1 fills the third column.
    			String[] values = { (String) nameList.get(row), node.getType(),
					getColumnValue(nameList.get(row), 1) }; 
				dtm.addRow(values);
				// Advancing row only after the add keeps nameList in step with the iterator, for
				// example row 0 reads nameList.get(0) and the second node reads nameList.get(1).
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getOracleGroupInstancesTableModel
    //
    // Method used to get a table containing the components of an Oracle Group Instances
    // node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getOracleGroupInstancesTableModel(ArrayList list) {
		// Same pattern as the database table with one more column: getColumnValue indices 1 and 2
		// fill the database and group-instances columns, so index k lands in zero-based column k +
		// 1.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type"), 
						res.getString("Database"), res.getString("OracleGroupInstances") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			// With nameList [n0, n1], the second node's row is n1, its type, then
    			// getColumnValue(n1, 1) and getColumnValue(n1, 2).
    			String[] values = { (String) nameList.get(row), node.getType(),
					getColumnValue(nameList.get(row), 1), 
					getColumnValue(nameList.get(row), 2) }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getOracleInstancesTableModel
    //
    // Method used to get a table containing the components of an Oracle Instances
    // node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getOracleInstancesTableModel(ArrayList list) {
		// Two columns only: the type column is the constant HOST for every row rather than
		// node.getType(), though each entry is still cast to ApplicationNode and throws on another
		// type.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			String[] values = { (String) nameList.get(row), HOST }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getOracleGroupTableSpacesTableModel
    //
    // Method used to get a table containing the components of an Oracle Group Tablespaces
    // node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getOracleGroupTableSpacesTableModel(ArrayList list) {
		// Four columns, filled exactly like the group-instances table but headed with the
		// OracleGroupTablespaces key.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type"), 
						res.getString("Database"), res.getString("OracleGroupTablespaces") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			String[] values = { (String) nameList.get(row), node.getType(),
					getColumnValue(nameList.get(row), 1), 
					getColumnValue(nameList.get(row), 2) }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getOracleTableSpacesTableModel
    //
    // Method used to get a table containing the components of an Oracle Tablespaces
    // node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getOracleTableSpacesTableModel(ArrayList list) {
		// Five columns: name, type, and getColumnValue indices 1 through 3 under the Database,
		// OracleGroupTablespaces and OracleTablespace headers.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type"), 
						res.getString("Database"), res.getString("OracleGroupTablespaces"),
						res.getString("OracleTablespace") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			// DefaultTableModel sizes each added row to the header count, so an extra value
    			// would be dropped and a missing one left null; adding a column means adding both
    			// a header key and a getColumnValue index.
    			String[] values = { (String) nameList.get(row), node.getType(),
					getColumnValue(nameList.get(row), 1), 
					getColumnValue(nameList.get(row), 2), 
					getColumnValue(nameList.get(row), 3) }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getOracleGroupRedoLogsTableModel
    //
    // Method used to get a table containing the components of an Oracle Group Redologs
    // node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getOracleGroupRedoLogsTableModel(ArrayList list) {
		// Same four-column layout as the other group tables, headed by the OracleGroupRedologs
		// key.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type"), 
						res.getString("Database"), res.getString("OracleGroupRedologs") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			String[] values = { (String) nameList.get(row), node.getType(),
					getColumnValue(nameList.get(row), 1), 
					getColumnValue(nameList.get(row), 2) }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getOracleGroupArchLogsTableModel
    //
    // Method used to get a table containing the components of an Oracle Group Archive Logs
    // node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getOracleGroupArchLogsTableModel(ArrayList list) {
		// Same four-column layout, headed by the OracleGroupArchlogs key; both extra columns come
		// from getColumnValue on the row's nameList entry.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type"), 
						res.getString("Database"), res.getString("OracleGroupArchlogs") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			String[] values = { (String) nameList.get(row), node.getType(),
					getColumnValue(nameList.get(row), 1), 
					getColumnValue(nameList.get(row), 2) }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getOracleDataFileTableModel
    //
    // Method used to get a table containing the components of an Oracle Data File node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getOracleDataFileTableModel(ArrayList list, ArrayList sdList) {
		// Lists storage devices only: every row comes from sdList, with the device name and the
		// constant STORAGE_DEVICE as its type.
		LogicalUnitProvider lup		= null;
		DefaultTableModel dtm 		= null;
		StorageDevice sd			= null;
		Object tempObj				= null;
		int	row = 0;

		// A null or empty sdList gives null.
		if (sdList != null && !sdList.isEmpty()) {
			Iterator iter = sdList.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				// Stops at the first null device entry, as the node builders do.
				if (tempObj == null) {
					break;
				}
				// Each entry must be a LogicalUnitProvider, or the cast throws ClassCastException.
				lup = (LogicalUnitProvider) tempObj;
				// The header is created before the type test, so a list whose entries are all
				// other provider types yields a table with headers and no rows, not null.
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
				// The check is decided at run time, and entries of other types are left out.
				if (lup instanceof StorageDevice) {
					sd = (StorageDevice) lup;
    				String[] values = { sd.getName(), STORAGE_DEVICE }; 
					dtm.addRow(values);
					row++;
				}
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getOracleRedoLogTableModel
    //
    // Method used to get a table containing the components of an Oracle Redo Log node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getOracleRedoLogTableModel(ArrayList list, ArrayList sdList) {
		// Same device-only table as the data-file builder: rows come from sdList, and entries that
		// are not StorageDevice are skipped.
		LogicalUnitProvider lup		= null;
		DefaultTableModel dtm 		= null;
		StorageDevice sd			= null;
		Object tempObj				= null;
		int	row = 0;

		if (sdList != null && !sdList.isEmpty()) {
			Iterator iter = sdList.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				lup = (LogicalUnitProvider) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
				// For sdList [device X, other provider P], the table gets headers and one row, X's
				// name with STORAGE_DEVICE.
				if (lup instanceof StorageDevice) {
					sd = (StorageDevice) lup;
    				String[] values = { sd.getName(), STORAGE_DEVICE }; 
					dtm.addRow(values);
					row++;
				}
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getOracleArchLogTableModel
    //
    // Method used to get a table containing the components of an Oracle Arch Log node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getOracleArchLogTableModel(ArrayList list, ArrayList sdList) {
		// Behaves like the other device tables; the header is built on the first non-null entry
		// whether or not that entry is a StorageDevice.
		LogicalUnitProvider lup		= null;
		DefaultTableModel dtm 		= null;
		StorageDevice sd			= null;
		Object tempObj				= null;
		int	row = 0;

		if (sdList != null && !sdList.isEmpty()) {
			Iterator iter = sdList.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				lup = (LogicalUnitProvider) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
				if (lup instanceof StorageDevice) {
					sd = (StorageDevice) lup;
    				String[] values = { sd.getName(), STORAGE_DEVICE }; 
					dtm.addRow(values);
					row++;
				}
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getExchangeOrgTableModel
    //
    // Method used to get a table containing the components of an Exchange Org node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getExchangeOrgTableModel(ArrayList list) {
		// Three columns: name from nameList, node type, and getColumnValue index 1 under the
		// Organization header; row indexes nameList as in the other node builders.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type"),
						res.getString("Organization") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			String[] values = { (String) nameList.get(row), node.getType(),
					getColumnValue(nameList.get(row), 1) }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getExchangeAdminGroupTableModel
    //
    // Method used to get a table containing the components of an Exchange Admin Group node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getExchangeAdminGroupTableModel(ArrayList list) {
		// Adds the AdministrativeGroup column, taken from getColumnValue index 2, to the
		// organization table layout.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type"),
						res.getString("Organization"), res.getString("AdministrativeGroup") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			String[] values = { (String) nameList.get(row), node.getType(),
					getColumnValue(nameList.get(row), 1),
					getColumnValue(nameList.get(row), 2) }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getExchangeGroupInstancesTableModel
    //
    // Method used to get a table containing the components of an Exchange Group Instances
    // node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getExchangeGroupInstancesTableModel(ArrayList list) {
		// Six columns; getColumnValue indices 1 through 4 fill the organization,
		// administrative-group, server and group-instances columns in that order.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type"),
						res.getString("Organization"), res.getString("AdministrativeGroup"),
						res.getString("Server"), res.getString("ExchGroupInstances") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			// Each getColumnValue call reuses the same nameList entry, so all of a row's extra
    			// columns derive from that one name.
    			String[] values = { (String) nameList.get(row), node.getType(),
					getColumnValue(nameList.get(row), 1),
					getColumnValue(nameList.get(row), 2), 
					getColumnValue(nameList.get(row), 3), 
					getColumnValue(nameList.get(row), 4) }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getExchangeInstancesTableModel
    //
    // Method used to get a table containing the components of an Exchange Instances node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getExchangeInstancesTableModel(ArrayList list) {
		// Like the other instances table, the type column is the constant HOST and only the name
		// varies per row.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			String[] values = { (String) nameList.get(row), HOST }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getExchangeInstallationTableModel
    //
    // Method used to get a table containing the components of an Exchange Installation node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getExchangeInstallationTableModel(ArrayList list) {
		// Five columns ending at Server, so getColumnValue runs for indices 1 to 3.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type"),
						res.getString("Organization"), res.getString("AdministrativeGroup"),
						res.getString("Server") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			String[] values = { (String) nameList.get(row), node.getType(),
					getColumnValue(nameList.get(row), 1),
					getColumnValue(nameList.get(row), 2), 
					getColumnValue(nameList.get(row), 3) }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getExchangeGroupSGTableModel
    //
    // Method used to get a table containing the components of an Exchange Group Storage Group
    // node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getExchangeGroupSGTableModel(ArrayList list) {
		// Six columns, with the same layout as the group-instances table and the last header from
		// the ExchGroupStorageGroup key.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type"),
						res.getString("Organization"), res.getString("AdministrativeGroup"),
						res.getString("Server"), res.getString("ExchGroupStorageGroup") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			String[] values = { (String) nameList.get(row), node.getType(),
					getColumnValue(nameList.get(row), 1),
					getColumnValue(nameList.get(row), 2), 
					getColumnValue(nameList.get(row), 3), 
					getColumnValue(nameList.get(row), 4) }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getExchangeStorageGroupTableModel
    //
    // Method used to get a table containing the components of an Exchange Storage Group node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getExchangeStorageGroupTableModel(ArrayList list) {
		// Seven columns: one more getColumnValue index, 5, under the StorageGroup header.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type"),
						res.getString("Organization"), res.getString("AdministrativeGroup"),
						res.getString("Server"), res.getString("ExchGroupStorageGroup"), 
						res.getString("StorageGroup") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			String[] values = { (String) nameList.get(row), node.getType(),
					getColumnValue(nameList.get(row), 1),
					getColumnValue(nameList.get(row), 2), 
					getColumnValue(nameList.get(row), 3), 
					getColumnValue(nameList.get(row), 4), 
					getColumnValue(nameList.get(row), 5) }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getExchangeGroupMBSTableModel
    //
    // Method used to get a table containing the components of an Exchange Group Mailbox Store 
    // node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getExchangeGroupMBSTableModel(ArrayList list) {
		// Eight columns, the widest layout here; getColumnValue indices 1 through 6 fill
		// everything after name and type.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type"),
						res.getString("Organization"), res.getString("AdministrativeGroup"),
						res.getString("Server"), res.getString("ExchGroupStorageGroup"), 
						res.getString("StorageGroup"), res.getString("ExchGroupMailboxStore") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			// For nameList entry s at row 2, meaning the third node, the row is s, that node's
    			// type, then getColumnValue(s, 1) through getColumnValue(s, 6).
    			String[] values = { (String) nameList.get(row), node.getType(),
					getColumnValue(nameList.get(row), 1),
					getColumnValue(nameList.get(row), 2), 
					getColumnValue(nameList.get(row), 3), 
					getColumnValue(nameList.get(row), 4), 
					getColumnValue(nameList.get(row), 5), 
					getColumnValue(nameList.get(row), 6) }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getExchangeGroupPFSTableModel
    //
    // Method used to get a table containing the components of an Exchange Group Public Folder
    // Store node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getExchangeGroupPFSTableModel(ArrayList list) {
		// Same eight-column layout as the mailbox-store group table; only the last header key,
		// ExchGroupPublicFolderStore, differs.
		ApplicationNode node 	= null;
		DefaultTableModel dtm 	= null;
		Object tempObj			= null;
		int	row = 0;

		if (list != null && !list.isEmpty()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				node = (ApplicationNode) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type"),
						res.getString("Organization"), res.getString("AdministrativeGroup"),
						res.getString("Server"), res.getString("ExchGroupStorageGroup"), 
						res.getString("StorageGroup"), res.getString("ExchGroupPublicFolderStore") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
    			String[] values = { (String) nameList.get(row), node.getType(),
					getColumnValue(nameList.get(row), 1),
					getColumnValue(nameList.get(row), 2), 
					getColumnValue(nameList.get(row), 3), 
					getColumnValue(nameList.get(row), 4), 
					getColumnValue(nameList.get(row), 5), 
					getColumnValue(nameList.get(row), 6) }; 
				dtm.addRow(values);
				row++;
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getExchangeMBSTableModel
    //
    // Method used to get a table containing the components of an Exchange Mailbox Store node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getExchangeMBSTableModel(ArrayList list, ArrayList sdList) {
		// Device-only table built from sdList, as for the other leaf keys; getTableModel calls it
		// only when sdList is non-null.
		LogicalUnitProvider lup		= null;
		DefaultTableModel dtm 		= null;
		StorageDevice sd			= null;
		Object tempObj				= null;
		int	row = 0;

		if (sdList != null && !sdList.isEmpty()) {
			Iterator iter = sdList.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				lup = (LogicalUnitProvider) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
				if (lup instanceof StorageDevice) {
					sd = (StorageDevice) lup;
    				String[] values = { sd.getName(), STORAGE_DEVICE }; 
					dtm.addRow(values);
					row++;
				}
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getExchangePFSTableModel
    //
    // Method used to get a table containing the components of an Exchange Public Folder Store
    // node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getExchangePFSTableModel(ArrayList list, ArrayList sdList) {
		// Same device-only table; an sdList that starts with a null entry returns null.
		LogicalUnitProvider lup		= null;
		DefaultTableModel dtm 		= null;
		StorageDevice sd			= null;
		Object tempObj				= null;
		int	row = 0;

		if (sdList != null && !sdList.isEmpty()) {
			Iterator iter = sdList.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				lup = (LogicalUnitProvider) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
				if (lup instanceof StorageDevice) {
					sd = (StorageDevice) lup;
    				String[] values = { sd.getName(), STORAGE_DEVICE }; 
					dtm.addRow(values);
					row++;
				}
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getExchangeLogTableModel
    //
    // Method used to get a table containing the components of an Exchange Logs node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getExchangeLogTableModel(ArrayList list, ArrayList sdList) {
		// Same device-only table; entries that are not StorageDevice add no row, but a first such
		// entry still triggers header creation.
		LogicalUnitProvider lup		= null;
		DefaultTableModel dtm 		= null;
		StorageDevice sd			= null;
		Object tempObj				= null;
		int	row = 0;

		if (sdList != null && !sdList.isEmpty()) {
			Iterator iter = sdList.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				lup = (LogicalUnitProvider) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
				if (lup instanceof StorageDevice) {
					sd = (StorageDevice) lup;
    				String[] values = { sd.getName(), STORAGE_DEVICE }; 
					dtm.addRow(values);
					row++;
				}
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getExchangeFileTableModel
    //
    // Method used to get a table containing the components of an Exchange Files node.
    ///////////////////////////////////////////////////////////////////////////////////////////
	public DefaultTableModel getExchangeFileTableModel(ArrayList list, ArrayList sdList) {
		// Last of the device-only builders; its output depends only on sdList and the bundle
		// headers.
		LogicalUnitProvider lup		= null;
		DefaultTableModel dtm 		= null;
		StorageDevice sd			= null;
		Object tempObj				= null;
		int	row = 0;

		if (sdList != null && !sdList.isEmpty()) {
			Iterator iter = sdList.iterator();
			while (iter.hasNext()) {
				tempObj = iter.next();
				if (tempObj == null) {
					break;
				}
				lup = (LogicalUnitProvider) tempObj;
				if (dtm == null) {
					String[] columnHeaders = { res.getString("Name"), res.getString("Type") };
					dtm = new DefaultTableModel(columnHeaders, 0);
				}
				if (lup instanceof StorageDevice) {
					sd = (StorageDevice) lup;
    				String[] values = { sd.getName(), STORAGE_DEVICE }; 
					dtm.addRow(values);
					row++;
				}
			}
		}
		return(dtm);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // getSDList
    //
    // Method used to gather the list of Storage Device objects.
    ///////////////////////////////////////////////////////////////////////////////////////////
	private StorableList getSDList(StorableList instanceList) {
		// Walks the instance list and collects the storage devices of each node that has the link
		// type tested below; returns null when no node qualifies.
		StorableList 			SDList		= null;
		StorableList 			list		= null;
		ApplicationNode			node		= null;
		boolean 				first		= true;

		// instanceList must be non-null, since iterator() is called on it before any check.
		Iterator iter = instanceList.iterator();
		if (iter != null) {
			while (iter.hasNext()) {
  				// Every entry is cast to ApplicationNode, so an entry of another type throws
  				// ClassCastException.
  				node = (ApplicationNode) iter.next();
              // Link type 3 marks nodes with linked storage devices.
              if (node.hasLinksOfType(3, null)) {
                  // The list is created only at the first matching node, which keeps the result
                  // null rather than empty when nothing matches; getTableModel tests for that
                  // null.
                  if (first) {
                      SDList	= new StorableList();
                      first = false;
                  }
				  list = node.getStorageDevices();
				  // Each matching node contributes the list returned by getStorageDevices; for
				  // three nodes of which two match, two such lists are added, in iteration order.
				  SDList.add(list);
              }
			}
		}
		return(SDList);
	}
}
