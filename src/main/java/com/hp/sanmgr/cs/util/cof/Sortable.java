package com.hp.sanmgr.cs.util.cof;

/**
 * Provides method definitions for sorting by column index
 * and by field name; ascending and descending order
 *
 */    

public interface Sortable { 

    /**
     * sorts by column, in the specified order
     *
     * @param col  the column index
     */    	
    void sort(int col, boolean ascending);

    /**
     * does not sort columns; simply exports spec ordering
     *
     * @param col  the column index
     */    	
    void nosort(int col, boolean ascending);


    /**
     * sorts by column name, in the specified order
     *
     * @param name String name of the field to sort by - use the object name
     */    	
    void sort(String name, boolean ascending);

    /**
     * does not sort columns; simply exports spec ordering
     *
     * @param columnName String name of the field to sort by
     */    	
    void nosort(String columnName, boolean ascending);


}
