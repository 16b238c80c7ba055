/*
 * Exercises the organization commands, which store Customer objects. It covers creating and
 * showing organizations, setting each address field, and closing them with delete. It also covers
 * listing by open or closed state, adding and removing member devices, the open-account guard on
 * delete, reuse of a folder by name, and the id parsers' filtering by state. Most tests run
 * commands through Clui and then read the repository directly with Customer and Folder lookups to
 * confirm what was stored. Each test uses its own ids because all tests share one repository.
 */
package com.hp.sanmgr.cs.clui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.clay.StorableObject;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.clui.Clui;
import com.hp.sanmgr.cs.clui.parsers.model.CustomerIdListParser;
import com.hp.sanmgr.cs.clui.parsers.model.CustomerIdParameterParser;
import com.hp.sanmgr.cs.clui.parsers.model.SimpleCustomerIdParameterParser;
import com.hp.sanmgr.model.Account;
import com.hp.sanmgr.model.Customer;
import com.hp.sanmgr.model.Folder;
import com.hp.sanmgr.model.Host;

import java.util.Iterator;
import java.util.Locale;

import org.junit.Test;

/** Organizations (customers); ids are own to each test, as the repository is shared. */
public class CustomerCommandsTest {
    private final Clui clui = new Clui(false);

    @Test
    public void createAndShow() throws Exception {
        clui.run("create organization c1a -n \"Acme Corp\"", 0);
        clui.run("create organization c1b", 0);
        // An id of only a blank is refused with status 1.
        assertTrue(clui.run("create organization \" \"", 1).contains("The organization id must not be blank."));
        clui.run("create organization c1c -n Gamma -F c1folder", 0);
        // Creating an id that already exists fails, status 1, and leaves the first organization as
        // it was.
        assertTrue(clui.run("create organization c1a", 1).contains("The organization c1a already exists."));
        String out = clui.run("show organization c1a", 0);
        // show prints padded label lines. Created carries a time, so only the text up to that
        // label is compared exactly.
        assertTrue(out, out.startsWith("Name:             Acme Corp\nId:               c1a\nStatus:           open\nCreated:"));
        // An unset contact still prints its label with an empty value. No Closed line appears
        // while the organization is open.
        assertTrue(out, out.contains("\nContact:          \n") && !out.contains("Closed:"));
        out = clui.run("-f csv list organizations", 0);
        assertTrue(out, out.contains("Acme Corp,c1a,open\n") && out.contains(",c1b,open\n") && out.contains("Gamma,c1c,open\n"));
    }

    @Test
    public void setEachField() throws Exception {
        clui.run("create organization c2", 0);
        // Each entry is a field word then its value. replaceFirst puts the id after the field
        // word, giving for example set organization name c2 "C2 Inc" and set organization address
        // c2 -2 "Suite 5".
        String[] set = { "name \"C2 Inc\"", "contact \"Jo Smith\"", "email jo@c2.example", "phone 555-0100",
                         "fax 555-0101", "address \"1 Main St\"", "address -2 \"Suite 5\"", "city Springfield",
                         "state IL", "zip 62701", "country USA" };
        for (int i = 0; i < set.length; i++) {
            clui.run("set organization " + set[i].replaceFirst(" ", " c2 "), 0);
        }
        // The regex drops every Status and Created line except the final Status line, which the
        // lookahead keeps because end of input follows it. What remains is the fixed fields in
        // display order, with Country before Postal code.
        assertEquals("Name:             C2 Inc\nId:               c2\nContact:          Jo Smith\n"
                     + "Street address:   1 Main St\nStreet address 2: Suite 5\nCity:             Springfield\n"
                     + "State/province:   IL\nCountry:          USA\nPostal code:      62701\n"
                     + "Phone:            555-0100\nFax:              555-0101\nE-mail:           jo@c2.example\nStatus: 0\n",
                     clui.run("get organization c2", 0).replaceAll("(Status|Created): .*\n(?!$)", ""));
        // A lone dot empties a field. province and postalcode act as field words for
        // State/province and Postal code.
        clui.run("set organization province c2 .", 0);
        clui.run("set organization postalcode c2 .", 0);
        assertTrue(clui.run("get organization c2", 0).contains("\nState/province:   \nCountry:          USA\nPostal code:      \n"));
    }

    @Test
    public void deleteAndListOpenClosedAll() throws Exception {
        clui.run("create organization c3open -n Open3", 0);
        clui.run("create organization c3gone -n Gone3", 0);
        clui.run("add host hostb to organization c3gone", 0);
        // Delete closes the organization rather than removing it, and takes hostb out of its
        // members.
        clui.run("delete organization c3gone", 0);
        assertFalse(Customer.getCustomerByIdentifier("c3gone").hasMember(Host.getHostByName("hostb")));
        // A closed organization refuses a second delete, field changes, new members and
        // re-creation of its id, each with status 1.
        assertTrue(clui.run("delete organization c3gone", 1).contains("The organization c3gone is already closed."));
        assertTrue(clui.run("set organization city c3gone Rome", 1).contains("The organization c3gone is closed and cannot be changed."));
        assertTrue(clui.run("add host localhost to organization c3gone", 1).contains("is closed and cannot be changed."));
        assertTrue(clui.run("create organization c3gone", 1).contains("The organization c3gone already exists and is closed."));
        String out = clui.run("show organization c3gone", 0);
        assertTrue(out, out.contains("\nStatus:           closed\n") && out.contains("\nClosed:           "));
        String open = clui.run("-f csv list organizations", 0);
        // -Q alone lists the same as no flag, the open ones. -Z lists the closed ones, and both
        // flags together list all of them.
        String openToo = clui.run("-f csv list organizations -Q", 0);
        String closed = clui.run("-f csv list organizations -Z", 0);
        String all = clui.run("-f csv list organizations -Q -Z", 0);
        assertTrue(open, open.equals(openToo) && open.contains("Open3,c3open,open\n") && !open.contains("c3gone"));
        assertTrue(closed, closed.contains("Gone3,c3gone,closed\n") && !closed.contains("c3open"));
        assertTrue(all, all.contains("Gone3,c3gone,closed\n") && all.contains("Open3,c3open,open\n"));
    }

    @Test
    public void addAndRemoveMembers() throws Exception {
        clui.run("create organization c4", 0);
        // Each pair is the command words and a device name. names holds how messages spell each
        // kind, for example NAS device for nas device.
        String[][] kinds = { { "host", "localhost" }, { "storage device", "array1" }, { "interconnect device", "switch1" },
                             { "nas device", "nas1" }, { "bridge", "bridge1" } };
        String[] names = { "host", "storage device", "interconnect device", "NAS device", "bridge" };
        for (int i = 0; i < kinds.length; i++) {
            String member = kinds[i][0] + " " + kinds[i][1];
            clui.run("add " + member + " to organization c4", 0);
            // A second add of the same member fails with status 1, naming the kind and the device.
            assertTrue(clui.run("add " + member + " to organization c4", 1)
                       .contains("The " + names[i] + " " + kinds[i][1] + " already belongs to the organization c4."));
        }
        // Five kinds added once each give exactly five members.
        assertEquals(5, Customer.getCustomerByIdentifier("c4").getMembers().size());
        for (int i = 0; i < kinds.length; i++) {
            String member = kinds[i][0] + " " + kinds[i][1];
            clui.run("remove " + member + " from organization c4", 0);
            // A second remove fails with status 1, since the member is already gone.
            assertTrue(clui.run("remove " + member + " from organization c4", 1)
                       .contains("The " + names[i] + " " + kinds[i][1] + " does not belong to the organization c4."));
        }
        assertTrue(Customer.getCustomerByIdentifier("c4").getMembers().isEmpty());
    }

    @Test
    public void anOpenAccountKeepsTheOrganization() throws Exception {
        clui.run("create organization c5", 0);
        // The account left at its default state does not block deletion. The one set to state 1
        // does, and after it is set to 2 the delete succeeds.
        Account closed = new Account();
        closed.setCustomer(Customer.getCustomerByIdentifier("c5"));
        closed.store();
        Account open = new Account();
        open.setCustomer(Customer.getCustomerByIdentifier("c5"));
        open.setState(1);
        open.store();
        assertTrue(clui.run("delete organization c5", 1).contains("The organization has open accounts and cannot be deleted."));
        open.setState(2);
        clui.run("delete organization c5", 0);
    }

    @Test
    public void aFolderIsFoundAgainByName() throws Exception {
        clui.run("create organization c6a -F c6folder", 0);
        // a refused blank id takes its new folder back with its transaction
        clui.run("create organization \" \" -F blank6", 1);
        // a refused duplicate leaves no new folder behind, and takes none stored before with it
        clui.run("create organization c6a -F c6other", 1);
        clui.run("create organization c6b -F c6folder", 0);
        // The blank-id attempt was rolled back, so no folder named blank6 of that type exists.
        assertNull(Folder.getFolderByFolderNameAndFolderType("blank6", 16777218L));
        // Counts folders whose names start with c6. Exactly one, holding both organizations,
        // proves c6other was not kept and c6folder was reused.
        int folders = 0;
        for (Iterator i = StorableObject.loadAll(Folder.class).iterator(); i.hasNext(); ) {
            Folder f = (Folder) i.next();
            if (f.getName().startsWith("c6")) {
                folders++;
                assertTrue(f.hasMember(Customer.getCustomerByIdentifier("c6a")) && f.hasMember(Customer.getCustomerByIdentifier("c6b")));
            }
        }
        assertEquals(1, folders);
    }

    @Test
    public void customerParsersByState() throws Exception {
        clui.run("create organization c7open", 0);
        clui.run("create organization c7gone", 0);
        clui.run("delete organization c7gone", 0);
        Customer open = Customer.getCustomerByIdentifier("c7open");
        Customer gone = Customer.getCustomerByIdentifier("c7gone");
        // Parsing a PropertyDB first yields a state filter, and ids are then parsed with it. No
        // setting or open accepts only the open organization, and openOrClosed accepts both.
        // create and closed return null for both ids.
        CustomerIdParameterParser parser = new CustomerIdParameterParser(Locale.US);
        String[] states = { null, "open", "openOrClosed", "create", "closed" };
        Object[][] expected = { { open, null }, { open, null }, { open, gone }, { null, null }, { null, null } };
        for (int i = 0; i < states.length; i++) {
            PropertyDB db = new PropertyDB();
            if (states[i] != null) {
                db.setString(null, "stateStatus", states[i]);
            }
            // assertSame requires the very repository object, and the state name serves as the
            // failure message.
            assertSame(states[i], expected[i][0], parser.parse("c7open", parser.parse(db, null), null));
            assertSame(states[i], expected[i][1], parser.parse("c7gone", parser.parse(db, null), null));
        }
        // The simple parser and the list parser's item parse both accept the open id and return
        // null for the closed one.
        assertSame(open, new SimpleCustomerIdParameterParser(Locale.US).parse("c7open", null, null));
        assertNull(new SimpleCustomerIdParameterParser(Locale.US).parse("c7gone", null, null));
        assertSame(open, new CustomerIdListParser(Locale.US).parseItem("c7open", null, null));
        assertNull(new CustomerIdListParser(Locale.US).parseItem("c7gone", null, null));
    }
}
