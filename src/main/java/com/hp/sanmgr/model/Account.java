/*
 * Holds an account's identifier, state and customer as a storable object, and looks an account up
 * by its identifier.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableObject;

/**
 * A customer's account; state 1 is open.
 */
public class Account extends StorableObject {
    private String identifier;
    private int state;
    private Customer customer;

    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public Customer getCustomer() { return customer; }
    public void setCustomer(Customer customer) { this.customer = customer; }

    /**
     * Delegates to Find.first, passing getIdentifier as the accessor whose value is compared with
     * identifier.
     */
    public static Account getAccountByIdentifier(String identifier) {
        return Find.first(Account.class, Account::getIdentifier, identifier);
    }
}
