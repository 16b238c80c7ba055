package com.hp.sanmgr.model;

import com.hp.clay.StorableIterator;

/**
 * A device that offers logical units (storage arrays, bridges, attached devices).
 */
public interface LogicalUnitProvider {
    String getName();

    String getWwn();

    default StorableIterator getLogicalUnitsIterator() {
        return getLogicalUnitsIterator("logicalUnitId", true);
    }

    /** its logical units ordered by the LogicalUnit attribute sortField */
    default StorableIterator getLogicalUnitsIterator(String sortField, boolean ascending) {
        return Find.sorted(LogicalUnit.class, lu -> lu.getLogicalUnitProvider() == this, sortField, ascending);
    }
}
