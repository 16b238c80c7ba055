/*
 * A stored price tier known by its text identifier. The static lookup fetches one tier by that
 * identifier through Find.first.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableObject;

public class PriceTier extends StorableObject {
    private String identifier;

    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }

    public static PriceTier getPriceTierByIdentifier(String identifier) {
        return Find.first(PriceTier.class, PriceTier::getIdentifier, identifier);
    }
}
