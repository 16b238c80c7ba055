/*
 * Customer records: an AttributedGroup of hosts and devices with contact and billing details,
 * found by identifier. findOrCreateCustomer looks a customer up through Find and, when none is
 * stored, hands back a new unstored one that wasCreated reports as made; for a stored match
 * wasCreated reports false. The static queries each scan all stored customers, filtering on state
 * or membership, and the event iterator keeps the stored storage events whose source this group
 * holds.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableIterator;
import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;

import java.util.Date;
import java.util.Vector;

/**
 * An organization: a group of hosts and devices, keyed by its identifier. State 1 is open, 2 deleted,
 * 0 not yet committed.
 */
public class Customer extends AttributedGroup {
    private String identifier;
    /**
     * Lifecycle code as in the class comment; a new Customer starts at 0 because int fields
     * default to zero, and loadOpen selects only customers in state 1.
     */
    private int state;
    private String customerName;
    private String contactName;
    private String contactEMail;
    private String contactPhone;
    private String contactFax;
    private String billingAddress1;
    private String billingAddress2;
    private String billingAddressCity;
    private String billingAddressState;
    private String billingAddressCountry;
    private String billingAddressZipCode;
    private Date createdDate;
    private Date modifiedDate;
    private Date deletedDate;
    /**
     * Set only by findOrCreateCustomer: true for an object it built, false for one it found; a
     * customer made any other way reads false.
     */
    private boolean created;

    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getContactName() { return contactName; }
    public void setContactName(String contactName) { this.contactName = contactName; }
    public String getContactEMail() { return contactEMail; }
    public void setContactEMail(String contactEMail) { this.contactEMail = contactEMail; }
    public String getContactPhone() { return contactPhone; }
    public void setContactPhone(String contactPhone) { this.contactPhone = contactPhone; }
    public String getContactFax() { return contactFax; }
    public void setContactFax(String contactFax) { this.contactFax = contactFax; }
    public String getBillingAddress1() { return billingAddress1; }
    public void setBillingAddress1(String billingAddress1) { this.billingAddress1 = billingAddress1; }
    public String getBillingAddress2() { return billingAddress2; }
    public void setBillingAddress2(String billingAddress2) { this.billingAddress2 = billingAddress2; }
    public String getBillingAddressCity() { return billingAddressCity; }
    public void setBillingAddressCity(String billingAddressCity) { this.billingAddressCity = billingAddressCity; }
    public String getBillingAddressState() { return billingAddressState; }
    public void setBillingAddressState(String billingAddressState) { this.billingAddressState = billingAddressState; }
    public String getBillingAddressCountry() { return billingAddressCountry; }
    public void setBillingAddressCountry(String billingAddressCountry) { this.billingAddressCountry = billingAddressCountry; }
    public String getBillingAddressZipCode() { return billingAddressZipCode; }
    public void setBillingAddressZipCode(String billingAddressZipCode) { this.billingAddressZipCode = billingAddressZipCode; }
    public Date getCreatedDate() { return createdDate; }
    public void setCreatedDate(Date createdDate) { this.createdDate = createdDate; }
    public void setModifiedDate(Date modifiedDate) { this.modifiedDate = modifiedDate; }
    public Date getDeletedDate() { return deletedDate; }
    public void setDeletedDate(Date deletedDate) { this.deletedDate = deletedDate; }

    /** whether findOrCreateCustomer made this one (it is not stored yet) */
    public boolean wasCreated() {
        return created;
    }

    public static Customer getCustomerByIdentifier(String identifier) {
        // Scans every stored customer and returns the first with an equal identifier; a null
        // identifier matches nothing and gives null.
        return Find.first(Customer.class, Customer::getIdentifier, identifier);
    }

    /** the stored customer with this identifier, or a new one (state 0) that is not stored */
    public static Customer findOrCreateCustomer(String identifier) {
        // A null identifier always misses here, so it yields a new customer whose identifier is
        // null.
        Customer c = getCustomerByIdentifier(identifier);
        if (c == null) {
            c = new Customer();
            c.identifier = identifier;
            // Not stored here and its state is left at 0; until the caller stores it,
            // getCustomerByIdentifier cannot find it, because Find only scans stored objects.
            c.created = true;
        } else {
            c.created = false;
        }
        return c;
    }

    /** the open customers */
    public static Vector loadOpen() {
        // Copies the filtered list into a Vector; customers in state 0 or 2 are left out.
        return new Vector(Find.all(Customer.class, c -> c.getState() == 1));
    }

    /** the stored customers that hold o */
    public static StorableList getAssociatedCustomers(StorableObject o) {
        // Scans all stored customers and tests each for o with hasMember, so an object held by
        // several customers yields each of them.
        return Find.all(Customer.class, c -> c.hasMember(o));
    }

    public StorableList loadAccounts() {
        // Accounts whose customer equals this one, found by scanning all stored accounts.
        return Find.all(Account.class, Account::getCustomer, this);
    }

    /** the events of its members, ordered by the StorageEvent attribute sortField */
    public StorableIterator getStorageEventsIterator(String sortField, boolean ascending) {
        // Find.sorted loads all stored events already ordered by sortField and then keeps those
        // whose source is a member, so the filter does not change that order.
        return Find.sorted(StorageEvent.class, e -> hasMember(e.getSource()), sortField, ascending);
    }
}
