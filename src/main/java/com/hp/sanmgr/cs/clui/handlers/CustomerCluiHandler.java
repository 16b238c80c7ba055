/*
 * Implements customer commands for a command-line interface as static methods. Each method takes
 * the parsed Parameters, Syntax, handler and locale, and returns 0 on success or 1 after reporting
 * an error through a CluiOutput built on this class's message bundle. The customer being acted on
 * is read from the commonClay.organizationIdAll parameter. Membership methods add or remove a
 * host, interconnect device, NAS device, storage device or bridge in that customer group and store
 * it, while setter methods overwrite one contact or billing field and stamp the modified date.
 * Both kinds first refuse a customer in state 0 or 2 with Message13; createCustomer works inside a
 * repository transaction and deleteCustomer marks the customer state 2 after detaching its
 * members.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.clay.Repository;
import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.util.cof.CluiOutput;
import com.hp.sanmgr.cs.util.cof.Exporter;
import com.hp.sanmgr.cs.util.cof.ExporterFactory;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;
import com.hp.sanmgr.model.Account;
import com.hp.sanmgr.model.AttributedGroup;
import com.hp.sanmgr.model.Bridge;
import com.hp.sanmgr.model.Customer;
import com.hp.sanmgr.model.Folder;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.InterconnectDevice;
import com.hp.sanmgr.model.NASDevice;
import com.hp.sanmgr.model.StorageDevice;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Holds no instance state; every handler is static and shares only the constants declared below.
 */
public class CustomerCluiHandler extends CsCluiCommon
{
    /**
     * Bundle name handed to every CluiOutput here, so all the MessageN, StatusN, LineN and HeaderN
     * keys used below are looked up in it for the caller's locale.
     */
    static final String resourceBundle = "com.hp.sanmgr.cs.clui.handlers.resource.organizations_messages_30";

    /**
     * Parameter key for the new customer's identifier, which createCustomer reads and trims.
     */
    static final String CREATE_ORG_ID = "customers.createOrganizationId";
    /**
     * Parameter key for an optional folder: createCustomer accepts either an existing Folder
     * object or any other value, whose toString() becomes the name of a new folder.
     */
    static final String ORG_FOLDER = "commonClay.optionalOrganizationFolder.organizationFolderName";

    /**
     * Each of these parameter keys is read by one setter below, for example PHONE by
     * setCustomerPhone and FAX by setCustomerFax; STREET_ADDRESS serves both billing address
     * lines.
     */
    static final String PHONE = "customers.phone";
    static final String FAX = "customers.fax";
    static final String EMAIL = "customers.email";
    static final String POSTAL_CODE = "customers.postalCode";
    static final String COUNTRY = "customers.country";
    static final String STATE_PROVINCE = "customers.stateOrProvince";
    static final String CITY = "customers.city";
    static final String STREET_ADDRESS = "customers.streetAddress";
    static final String CONTACT = "customers.contact"; 
    static final String NAME = "customers.name";
  

    // argument value that clears the field
    private static final String NONE_TOKEN = ".";
 
    /**
     * Adds the host from commonClay.host to the customer group and stores the group. The customer
     * parameter is read twice: once typed as the AttributedGroup whose membership changes, and
     * once as the Customer whose state is checked. Returns 1 with Message13 when the customer is
     * in state 0 or 2, and 1 with Message4 (host name, customer identifier) when the host is
     * already a member, so a host is never added twice.
     */
    public static int addHostToCustomer(Parameters params, Syntax syntax,
                                        CLISyntaxParserHandler    handler,
                                        Locale                    locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        AttributedGroup customerGroup = 
            (Customer) params.get("commonClay.organizationIdAll");
        Host h = (Host) params.get("commonClay.host");
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        // The state check runs before the membership test, so a customer in state 0 or 2 is
        // reported with Message13 even when the host is already a member.
        if( c.getState() == 2 || c.getState() == 0 )
        {
            Object[] arg = new Object[1];
            arg[0] = c.getIdentifier();
            m.setErrorReturnMsg(handler,"Message13",arg);
            return 1;
        }
        else if (!(customerGroup.hasMember(h)))
        {
            // The membership change is followed by store() on the same group, as every mutating
            // handler here does before returning 0.
            customerGroup.addMember(h);
            customerGroup.store();
            return 0;
        }
        else
        {
            Object[] arg = new Object[2];
            arg[0] = h.getName();
            arg[1] = ((Customer) customerGroup).getIdentifier();
            m.setErrorReturnMsg(handler,"Message4",arg);
            return 1;
        }
    }

    /**
     * Same flow as addHostToCustomer for the device in commonClay.interconnectDevice; a device
     * that is already a member is reported with Message6, carrying the device name and customer
     * identifier.
     */
    public static int addInterconnectDeviceToCustomer(Parameters params, 
        Syntax syntax, CLISyntaxParserHandler handler, Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        AttributedGroup customerGroup = 
            (Customer) params.get("commonClay.organizationIdAll");
        InterconnectDevice i = 
            (InterconnectDevice) params.get("commonClay.interconnectDevice");
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        if( c.getState() == 2 || c.getState() == 0 )
        {
            Object[] arg = new Object[1];
            arg[0] = c.getIdentifier();
            m.setErrorReturnMsg(handler,"Message13",arg);
            return 1;
        }
        else
        if (!(customerGroup.hasMember(i)))
        {
            customerGroup.addMember(i);
            customerGroup.store();
            return 0;
        }
        else
        {
            Object[] arg = new Object[2];
            arg[0] = i.getName();
            arg[1] = ((Customer) customerGroup).getIdentifier();
            m.setErrorReturnMsg(handler,"Message6",arg);
            return 1;
        }
    }

    /**
     * Same flow as addHostToCustomer for the device in commonClay.nasDevice; a device that is
     * already a member is reported with Message10.
     */
    public static int addNasDeviceToCustomer(Parameters params, Syntax syntax,
                                           CLISyntaxParserHandler handler,
                                           Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        AttributedGroup customerGroup = 
            (Customer) params.get("commonClay.organizationIdAll");
        NASDevice n = 
            (NASDevice) params.get("commonClay.nasDevice");
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        if( c.getState() == 2 || c.getState() == 0 )
        {
            Object[] arg = new Object[1];
            arg[0] = c.getIdentifier();
            m.setErrorReturnMsg(handler,"Message13",arg);
            return 1;
        }
        else
        if (!(customerGroup.hasMember(n)))
        {
            customerGroup.addMember(n);
            customerGroup.store();
            return 0;
        }
        else
        {
            Object[] arg = new Object[2];
            arg[0] = n.getName();
            arg[1] = ((Customer) customerGroup).getIdentifier();
            m.setErrorReturnMsg(handler,"Message10",arg);
            return 1;
        }
    }

    /**
     * Same flow as addHostToCustomer for the device in commonClay.storageDevice; a device that is
     * already a member is reported with Message8.
     */
    public static int addStorageDeviceToCustomer(Parameters params, 
        Syntax syntax, CLISyntaxParserHandler handler, Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        AttributedGroup customerGroup = 
            (Customer) params.get("commonClay.organizationIdAll");
        StorageDevice s = 
            (StorageDevice) params.get("commonClay.storageDevice");
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        if( c.getState() == 2 || c.getState() == 0 )
        {
            Object[] arg = new Object[1];
            arg[0] = c.getIdentifier();
            m.setErrorReturnMsg(handler,"Message13",arg);
            return 1;
        }
        else
        if (!(customerGroup.hasMember(s)))
        {
            customerGroup.addMember(s);
            customerGroup.store();
            return 0;
        }
        else
        {
            Object[] arg = new Object[2];
            arg[0] = s.getName();
            arg[1] = ((Customer) customerGroup).getIdentifier();
            m.setErrorReturnMsg(handler,"Message8",arg);
            return 1;
        }
    }
 
 /**
 * Add the specified bridge to the customer. 
 */
   public static int addBridgeToCustomer(Parameters params, Syntax syntax , CLISyntaxParserHandler handler, Locale locale) 
        throws RemoteException
    {
    // Follows the addHostToCustomer flow with the bridge from commonClay.bridge; a bridge already
    // in the group is reported with Message15 and the group is not stored.
    CluiOutput m = new CluiOutput(  handler, resourceBundle, locale);
    AttributedGroup customerGroup = (Customer) 
	        params.get("commonClay.organizationIdAll");
       
    Bridge bridge = (Bridge) params.get("commonClay.bridge");
               
    Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
    if( c.getState() == 2 || c.getState() == 0 )
    {
        Object[] arg = new Object[1];
        arg[0] = c.getIdentifier();
        m.setErrorReturnMsg(handler,"Message13",arg);
        return 1;
    }
    else
    if (!(customerGroup.hasMember(bridge)))
    {
     customerGroup.addMember(bridge);
     customerGroup.store();
     return 0;
    }
    else
    {
     Object[] arg = new Object[2];
     arg[0] = bridge.getName();
     arg[1] = ((Customer) customerGroup).getIdentifier();
     m.setErrorReturnMsg(handler,"Message15",arg);
     return 1;
    }
  }


    /**
     * Creates a customer with the trimmed identifier inside a repository transaction, optionally
     * placing it in a folder. Every exit ends the transaction. It commits only when a new customer
     * was created and stored, and rolls back on an empty identifier, an existing identifier or an
     * SQLException. Returns 0 only on the commit path.
     */
    public static int createCustomer(Parameters params, Syntax syntax,
                                     CLISyntaxParserHandler handler,
                                     Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        try {
        // Opened before anything is stored, so the folder and the customer are written as one unit
        // and the rollbacks below undo both.
        Repository.getCurrentContext().beginTransaction();

        Object f = params.get(ORG_FOLDER);
        // A Folder object is used as it is, null skips folders entirely, and any other value is
        // taken as the name of a folder to create under the root folder for customers.
        if (f != null && !(f instanceof Folder)) {
            // folder name given that doesn't exist yet, so create it
            Folder par = Folder.getCoreRootFolder(Customer.class);
            // The folder is built and stored before the identifier is checked; an identifier that
            // turns out to be empty or already used rolls it back with the transaction.
            f = new Folder(f.toString(), par);
            ((Folder)f).setDeleteFlag(true);
            ((Folder)f).setModifyFlag(true);
            ((Folder)f).setMoveFlag(true);
            ((Folder)f).setRenameFlag(true);
            ((Folder)f).setHaveSubfoldersFlag(true);
            ((Folder)f).setHaveResourcesFlag(true);
            ((Folder)f).store();
        }

        String id =(String) params.get(CustomerCluiHandler.CREATE_ORG_ID);
        // Trimming means an identifier made only of spaces counts as empty and is refused with
        // Message14, while " org1 " is looked up and stored as "org1".
        id = id.trim();
        if( id.length() == 0 )
        {
            m.setErrorReturnMsg(handler,"Message14");
            Repository.currentContext().rollbackTransaction();
            return 1;
        }
        // findOrCreateCustomer returns either a fresh customer or the existing one with this
        // identifier; wasCreated() tells the two apart and so decides between commit and rollback.
        Customer c = Customer.findOrCreateCustomer(id);
        if( c.wasCreated() )
        {
            // Created and modified dates share one Date, so they start equal; state 1 is the state
            // getClosedCustomers drops, so a new customer counts as open.
            Date now = new java.util.Date();
            c.setCreatedDate(now);
            c.setModifiedDate(now);
            c.setState(1);
            //use common optional name
            String name = (String)params.get("common.optionalName.name");
            // A missing optional name becomes an empty string rather than null.
            if(name == null) name ="";
            c.setCustomerName(name);
            // Every contact and billing field starts as an empty string, the same value the
            // setters store when given NONE_TOKEN.
            c.setContactName ("");
            c.setContactEMail("");
            c.setContactPhone("");
            c.setContactFax  ("");
            c.setBillingAddress1("");
            c.setBillingAddress2("");
            c.setBillingAddressCity("");
            c.setBillingAddressCountry("");
            c.setBillingAddressState("");
            c.setBillingAddressZipCode("");

            // The customer joins the folder before either is stored; then the customer is stored
            // first and the folder second, both before the commit.
            if(f != null)
                ((Folder)f).addMember(c);

            c.store();
            if(f!=null)
                ((Folder)f).store();
            Repository.currentContext().commitTransaction();
            return 0;
        }
        else
        {
            Object[] arg = new Object[1];
            arg[0] = c.getIdentifier() ;
            // An existing customer is reported with Message2 when it is in state 0 or 2 and with
            // Message1 otherwise; either way nothing is committed.
            if( c.getState() == 2 || c.getState() == 0 )
                m.setErrorReturnMsg( handler,"Message2",arg);
            else
                m.setErrorReturnMsg( handler,"Message1",arg);
            Repository.currentContext().rollbackTransaction();
            return 1;
        }
        } catch (SQLException e) {
            // An SQLException rolls the transaction back and reports Message17 with its text.
            e.printStackTrace();
            // A failing rollback is ignored so that the original SQLException's message is still
            // reported.
            try {
                Repository.currentContext().rollbackTransaction();
            } catch (SQLException ignored) {
            }
            m.setErrorReturnMsg(handler,"Message17",new Object[] { e.getMessage() });
        }
        // Reached only through the SQLException handler, so this path also returns failure.
        return 1;
    }

    /**
     * Deletes a customer by changing its state rather than removing the record. It refuses a
     * customer in state 0 or 2 with Message12 and one that still has an account in state 1 with
     * Message3. Otherwise it detaches every member, sets state 2 with a deleted date and stores
     * the customer.
     */
    public static int deleteCustomer(Parameters params, Syntax syntax,
                                     CLISyntaxParserHandler handler,
                                     Locale locale)
       throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));

// fail if the customer is deleted or closed
        if( c.getState() == 2 || c.getState() == 0 )
        {
            Object[] arg = new Object[1];
            arg[0] = c.getIdentifier();
            m.setErrorReturnMsg(handler,"Message12",arg);
            return 1;
        }
        // Cannot delete customers that have open accounts
        StorableList acctList = c.loadAccounts();
        // A single account in state 1 is enough to stop the delete, and it stops before any member
        // is detached, so a refused delete changes nothing.
        Iterator j = acctList.iterator();
        while(j.hasNext()){
            Account a = (Account) j.next();
            if(a.getState() == 1)
            {
                m.setErrorReturnMsg(handler,"Message3");
                return 1;
            }
        }
        // Detach all members
        Iterator members = c.getMembers().iterator();
        // No store() is called inside this loop; the single c.store() below comes after both the
        // removals and the state change.
        StorableObject s;

        while( members.hasNext() )
        {
            s = (StorableObject) members.next();
            c.removeMember( s );
        }
        // Then delete the customer
        c.setState(2);
        c.setDeletedDate(new java.util.Date());
        c.store();
        return 0;
    }

    /**
     * Prints one customer as labelled lines from the bundle. Returns 0 in every case and prints
     * nothing when the parameter yields null.
     */
    public static int getCustomer(Parameters params, Syntax syntax,
                                  CLISyntaxParserHandler handler,
                                  Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));

        if( c != null )
        {
            Date   tempDate      = c.getCreatedDate();
            DateFormat df          = DateFormat.getDateTimeInstance(DateFormat.MEDIUM ,DateFormat.MEDIUM,locale);
            String custCreatedDate = df.format(tempDate);
            String custDeletedDate = null;
            // Status1 is the default; only state 2 switches to Status2 and fills custDeletedDate,
            // so any other state, 0 included, prints Status1 and no Line15.
            String status          = m.getBundleString("Status1");
            if(c.getState() == 2)
            {
                status = m.getBundleString("Status2");
                tempDate = c.getDeletedDate();
                custDeletedDate = df.format(tempDate);
            }

            m.printFormattedMessage("Line1",c.getCustomerName());
            m.printFormattedMessage("Line2",c.getIdentifier());
            m.printFormattedMessage("Line3",status);
            m.printFormattedMessage("Line14",custCreatedDate);

            if(c.getState() == 2)
                m.printFormattedMessage("Line15",custDeletedDate);

            // The remaining lines print the contact and billing fields in a fixed order, Line4
            // through Line13, whatever their values, empty strings included.
            m.printFormattedMessage("Line4",c.getContactName());
            m.printFormattedMessage("Line5",c.getBillingAddress1());
            m.printFormattedMessage("Line6",c.getBillingAddress2());
            m.printFormattedMessage("Line7",c.getBillingAddressCity());
            m.printFormattedMessage("Line8",c.getBillingAddressState());
            m.printFormattedMessage("Line9",c.getBillingAddressCountry());
            m.printFormattedMessage("Line10",c.getBillingAddressZipCode());
            m.printFormattedMessage("Line11",c.getContactPhone());
            m.printFormattedMessage("Line12",c.getContactFax());
            m.printFormattedMessage("Line13",c.getContactEMail());
        } 
        return 0;
    }

    /**
     * Lists customers as a three-column table of name, identifier and status and passes it to an
     * Exporter. Also returns 0 when the list is empty, in which case nothing is exported.
     */
    public static int listCustomers(Parameters params, Syntax syntax,
                                    CLISyntaxParserHandler handler,
                                    Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        boolean active = params.isPresent("common.activeFlag");
        boolean inactive = params.isPresent("common.inactiveFlag");
        Vector custList=null;
		
		// Flag combinations: with both flags every customer is loaded, with only active the open
		// ones, and with only inactive getClosedCustomers is used. With neither flag the open ones
		// are loaded, the same as with active alone.
		if (active && inactive) 
			custList = Customer.loadAll(
                Customer.class);
		else if ((active ^ inactive) == true) {
			if (active)
				custList = Customer.loadOpen();
			else
				custList = getClosedCustomers();
		}else{
        	custList = Customer.loadOpen();
		}


        // An empty list returns before the table is built, so not even the header row is exported.
        if (custList.isEmpty()) return 0;

        String[] columnNames = {m.getBundleString("Header1")
                               ,m.getBundleString("Header2")
                               ,m.getBundleString("Header3")};
        // One row per customer and one column per header, so for five customers data is 5 by 3.
        String [][]    data  = new String[custList.size()][columnNames.length];

        Iterator i = custList.iterator();
        Customer c = null;
        int row = 0;
        while (i.hasNext())
        {
            c = (Customer)i.next();
            data[row][0] = c.getCustomerName();
            data[row][1] = c.getIdentifier();
            String status = m.getBundleString("Status1");
            // Both state 2 and state 0 map to Status2 here; every other state shows Status1.
            if (c.getState() == 2)
                status = m.getBundleString("Status2");
            else if (c.getState() == 0)
                status = m.getBundleString("Status2");
            data[row][2] = status;
            row++;
        }
        TableModel listModel = new DefaultTableModel(data, columnNames);
        // The factory receives the command's params and syntax along with the table, and the
        // Exporter it returns writes the output.
        Exporter listExporter = ExporterFactory.getExporter(listModel, params, syntax , handler, locale);
        listExporter.export();
        return 0;
    }

    /**
     * Mirror of addHostToCustomer: after the same state check, removes the host only when it is a
     * member and stores the group; a non-member is reported with Message5 and nothing is stored.
     */
    public static int removeHostFromCustomer(Parameters params, Syntax syntax,
                                           CLISyntaxParserHandler handler,
                                           Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        AttributedGroup customerGroup = 
            (Customer) params.get("commonClay.organizationIdAll");
        Host h = (Host) params.get("commonClay.host");
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        if( c.getState() == 2 || c.getState() == 0 )
        {
            Object[] arg = new Object[1];
            arg[0] = c.getIdentifier();
            m.setErrorReturnMsg(handler,"Message13",arg);
            return 1;
        }
        else
        if (customerGroup.hasMember(h))
        {
            customerGroup.removeMember(h);
            customerGroup.store();
            return 0;
        }
        else
        {
            Object[] arg = new Object[2];
            arg[0] = h.getName();
            arg[1] = ((Customer) customerGroup).getIdentifier();
            m.setErrorReturnMsg(handler,"Message5",arg);
            return 1;
        }
    }

    /**
     * Mirror of addInterconnectDeviceToCustomer: removes the device only when it is a member;
     * otherwise reports Message7 with the device name and customer identifier.
     */
    public static int removeInterconnectDeviceFromCustomer(
        Parameters params, Syntax syntax, CLISyntaxParserHandler handler,
        Locale locale) throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        AttributedGroup customerGroup = 
            (Customer) params.get("commonClay.organizationIdAll");
        InterconnectDevice i = 
            (InterconnectDevice) params.get("commonClay.interconnectDevice");
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        if( c.getState() == 2 || c.getState() == 0 )
        {
            Object[] arg = new Object[1];
            arg[0] = c.getIdentifier();
            m.setErrorReturnMsg(handler,"Message13",arg);
            return 1;
        }
        else
        if (customerGroup.hasMember(i))
        {
            customerGroup.removeMember(i);
            customerGroup.store();
            return 0;
        }
        else
        {
            Object[] arg = new Object[2];
            arg[0] = i.getName();
            arg[1] = ((Customer) customerGroup).getIdentifier();
            m.setErrorReturnMsg(handler,"Message7",arg);
            return 1;
        }
    }

    /**
     * Mirror of addNasDeviceToCustomer: removes the device only when it is a member; otherwise
     * reports Message11 and stores nothing.
     */
    public static int removeNasDeviceFromCustomer(Parameters params, Syntax syntax,
                                      CLISyntaxParserHandler handler,
                                      Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        AttributedGroup customerGroup = 
            (Customer) params.get("commonClay.organizationIdAll");
        NASDevice n = 
            (NASDevice) params.get("commonClay.nasDevice");
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        if( c.getState() == 2 || c.getState() == 0 )
        {
            Object[] arg = new Object[1];
            arg[0] = c.getIdentifier();
            m.setErrorReturnMsg(handler,"Message13",arg);
            return 1;
        }
        // No else is needed before this test, because the state-check branch always returns.
        if (customerGroup.hasMember(n))
        {
            customerGroup.removeMember(n);
            customerGroup.store();
            return 0;
        }
        else
        {
            Object[] arg = new Object[2];
            arg[0] = n.getName();
            arg[1] = ((Customer) customerGroup).getIdentifier();
            m.setErrorReturnMsg(handler,"Message11",arg);
            return 1;
        }
    }

    /**
     * Mirror of addStorageDeviceToCustomer: removes the device only when it is a member; otherwise
     * reports Message9 and stores nothing.
     */
    public static int removeStorageDeviceFromCustomer(Parameters params, 
        Syntax syntax, CLISyntaxParserHandler handler, Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        AttributedGroup customerGroup = 
            (Customer) params.get("commonClay.organizationIdAll");
        StorageDevice s = 
            (StorageDevice) params.get("commonClay.storageDevice");
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        if( c.getState() == 2 || c.getState() == 0 )
        {
            Object[] arg = new Object[1];
            arg[0] = c.getIdentifier();
            m.setErrorReturnMsg(handler,"Message13",arg);
            return 1;
        }
        else
        if (customerGroup.hasMember(s))
        {
            customerGroup.removeMember(s);
            customerGroup.store();
            return 0;
        }
        else
        {
            Object[] arg = new Object[2];
            arg[0] = s.getName();
            arg[1] = ((Customer) customerGroup).getIdentifier();
            m.setErrorReturnMsg(handler,"Message9",arg);
            return 1;
        }
    }
 
 /**
 * Remove the specified bridge from the customer. 
 */
   public static int removeBridgeFromCustomer(Parameters params, Syntax syntax , CLISyntaxParserHandler handler, Locale locale) 
        throws RemoteException
    {
    // Mirror of addBridgeToCustomer: removes the bridge only when it is a member; otherwise
    // reports Message16 with the bridge name and customer identifier.
    CluiOutput m = new CluiOutput(  handler, resourceBundle, locale);
    AttributedGroup customerGroup = (Customer) 
		  params.get("commonClay.organizationIdAll");
      
    Bridge bridge = (Bridge) params.get("commonClay.bridge");
              
    Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
    if( c.getState() == 2 || c.getState() == 0 )
    {
        Object[] arg = new Object[1];
        arg[0] = c.getIdentifier();
        m.setErrorReturnMsg(handler,"Message13",arg);
        return 1;
    }
    else
    if (customerGroup.hasMember(bridge))
    {
     customerGroup.removeMember(bridge);
     customerGroup.store();
     return 0;
    }
    else
    {
     Object[] arg = new Object[2];
     arg[0] = bridge.getName();
     arg[1] = ((Customer) customerGroup).getIdentifier();
     m.setErrorReturnMsg(handler,"Message16",arg);
     return 1;
    }
  }

    public static int setCustomerAddress(Parameters params, Syntax syntax,
                                         CLISyntaxParserHandler handler,
                                         Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        String address = (String)params.get(STREET_ADDRESS);
        // The value is read before the state check, but nothing is changed or stored for a
        // customer in state 0 or 2.
        if(isClosed(c,m,handler)) return 1;        
        if (address.equals(NONE_TOKEN)) address ="";
        if( params.isPresent("common.addrTwoFlag") )
        {
            c.setBillingAddress2(address);
        }
        else
        {
            c.setBillingAddress1(address);
        }
        // Every successful setter stamps the modified date just before store(), so the stamp is
        // saved together with the new value.
        Date now = new Date(); 
        c.setModifiedDate(now);
        c.store();
        return 0;
    }

    /**
     * Same steps as every setter below: read the value, refuse through isClosed, map NONE_TOKEN to
     * an empty string, set the field, stamp the modified date and store. Here the value goes to
     * the billing city.
     */
    public static int setCustomerCity(Parameters params, Syntax syntax,
                                      CLISyntaxParserHandler handler,
                                      Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        String city = (String)params.get(CITY);
        if(isClosed(c,m,handler)) return 1;
        if (city.equals(NONE_TOKEN)) city= "";
        c.setBillingAddressCity(city);
        Date now = new Date(); 
        c.setModifiedDate(now);
        c.store();
        return 0;
    }

    /**
     * Sets the contact name; "." clears it to an empty string, while any other value, even a blank
     * one, is stored as given.
     */
    public static int setCustomerContact(Parameters params, Syntax syntax,
                                         CLISyntaxParserHandler handler,
                                         Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        String contact = (String)params.get(CONTACT);
        if(isClosed(c,m,handler)) return 1; 
        if (contact.equals(NONE_TOKEN)) contact = "";
        c.setContactName(contact);
        Date now = new Date(); 
        c.setModifiedDate(now);
        c.store();
        return 0;
    }

    /**
     * Sets the billing country, which getCustomer prints on Line9; "." clears it.
     */
    public static int setCustomerCountry(Parameters params, Syntax syntax,
                                         CLISyntaxParserHandler handler,
                                         Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        String country = (String)params.get(COUNTRY);
        if(isClosed(c,m,handler)) return 1;
        if (country.equals(NONE_TOKEN)) country = "";
        c.setBillingAddressCountry(country);
        Date now = new Date(); 
        c.setModifiedDate(now);
        c.store();
        return 0;
    }

    /**
     * The address is stored exactly as given; only the exact string "." is replaced, so " ." or
     * ".." would be stored literally.
     */
    public static int setCustomerEmail(Parameters params, Syntax syntax,
                                       CLISyntaxParserHandler handler,
                                       Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        String email = (String)params.get(EMAIL);
        if(isClosed(c,m,handler)) return 1;
        if (email.equals(NONE_TOKEN)) email = "";
        c.setContactEMail(email);
        Date now = new Date(); 
        c.setModifiedDate(now);
        c.store();
        return 0;
    }

    /**
     * Sets the contact fax, which getCustomer prints on Line12; "." clears it.
     */
    public static int setCustomerFax(Parameters params, Syntax syntax,
                                     CLISyntaxParserHandler handler,
                                     Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        String fax = (String)params.get(FAX);
        if(isClosed(c,m,handler)) return 1;
        if (fax.equals(NONE_TOKEN)) fax = "";
        c.setContactFax(fax);
        Date now = new Date(); 
        c.setModifiedDate(now);
        c.store();
        return 0;
    }

    /**
     * Sets the customer name shown on Line1 by getCustomer and in the first list column; "."
     * clears it.
     */
    public static int setCustomerName(Parameters params, Syntax syntax,
                                      CLISyntaxParserHandler handler,
                                      Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        String name = (String)params.get(NAME);
        if(isClosed(c,m,handler)) return 1;
        if (name.equals(NONE_TOKEN)) name = "";
        c.setCustomerName(name);
        Date now = new Date(); 
        c.setModifiedDate(now);
        c.store();
        return 0;
    }

    /**
     * Sets the contact phone, which getCustomer prints on Line11; "." clears it.
     */
    public static int setCustomerPhone(Parameters params, Syntax syntax,
                                       CLISyntaxParserHandler handler,
                                       Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        String phone = (String)params.get(PHONE);
        if(isClosed(c,m,handler)) return 1;
        if (phone.equals(NONE_TOKEN)) phone = "";
        c.setContactPhone(phone);
        Date now = new Date(); 
        c.setModifiedDate(now);
        c.store();
        return 0;
    }

    /**
     * Stored through setBillingAddressZipCode, the value getCustomer prints on Line10.
     */
    public static int setCustomerPostalCode(Parameters params, Syntax syntax,
                                            CLISyntaxParserHandler handler,
                                            Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        String postalCode = (String)params.get(POSTAL_CODE);
        if(isClosed(c,m,handler)) return 1;
        if (postalCode.equals(NONE_TOKEN)) postalCode = "";
        c.setBillingAddressZipCode(postalCode);
        Date now = new Date(); 
        c.setModifiedDate(now);
        c.store();
        return 0;
    }

    /**
     * Sets the billing state or province text, not the numeric customer state that isClosed
     * checks.
     */
    public static int setCustomerState(Parameters params, Syntax syntax,
                                       CLISyntaxParserHandler handler,
                                       Locale locale)
        throws RemoteException
    {
        CluiOutput m = new CluiOutput(handler, resourceBundle, locale);
        Customer c = (Customer)(params.get("commonClay.organizationIdAll"));
        String state = (String)params.get(STATE_PROVINCE);
        if(isClosed(c,m,handler)) return 1;
        if (state.equals(NONE_TOKEN)) state = "";
        c.setBillingAddressState(state);
        Date now = new Date(); 
        c.setModifiedDate(now);
        c.store();
        return 0;
    }



    /**
     * Loads every customer and strips those in state 1, so the result holds customers in state 0,
     * 2 or any other value.
     */
    private static Vector getClosedCustomers()
    {
        Vector custList = Customer.loadAll(
            Customer.class);
        Iterator i = custList.iterator();
        Customer c = null;
        while (i.hasNext())
        {
            c = (Customer)i.next();
            // drop open customers, keep closed and deleted ones
            if (c.getState() == 1)
            {
                // Removing through the iterator lets the loop drop entries from the same Vector it
                // is walking without skipping elements or breaking the iteration.
                i.remove();
            }
        }
        return custList;
    }

    /**
     * Shared state guard for the setters: for state 0 or 2 it reports Message13 with the customer
     * identifier and returns true; otherwise it returns false with no output. The membership
     * handlers repeat the same check inline.
     */
    private static boolean isClosed(Customer c, CluiOutput m, CLISyntaxParserHandler handler)
    {
        if( c.getState() == 2 || c.getState() == 0 )
        {
            Object[] arg = new Object[1];
            arg[0] = c.getIdentifier();
            m.setErrorReturnMsg(handler,"Message13",arg);
            return true;
        }
        else
            return false;
    }

}
