package com.hp.sanmgr.cs.util.cof;

/**
 * Provides method definitions for data renderers
 *
 */    

public interface Renderable {

    /**
     * Indices 0 to getNumFields()-1 are passed to getName and getValue.
     */
    public int getNumFields();

    public String getName(int field);

    public String getValue(int field, Object obj);

}
