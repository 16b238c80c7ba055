/*
 * Ties one command-line dash flag to a named flag type. The constructor reads "flagType" from a
 * property database, looks it up in a fixed table of names and flags, and keeps the row index.
 * parseToken then accepts only that row's flag, and both isValid methods report whether a type was
 * found.
 */
package com.hp.sanmgr.cs.clui.parsers;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;

public class DashFlagConstraints implements Constraints
{
    
    /**
     * Each row pairs a type name, which must match exactly, with its flag text; the row order
     * defines the stored index.
     */
    private String[][] dataSet = { { "average", "-a" },
                                   { "timePercentage", "-c" },
                                   { "allComponents", "-C" },
                                   { "descending", "-D" },
                                   { "thresholdTrigger", "-L" },
                                   { "active", "-Q" },
                                   { "persist", "-w" },
                                   { "triggeredOnly_X", "-x" },
                                   { "inactive", "-Z" },
                                   { "background", "-bg" },
                                   { "addrTwo", "-2" },
                                   { "quiteLuns", "-q" } };
    
    /**
     * positionInDataSet also returns -1 for an unknown name, so an unknown type and a missing one
     * end in the same state.
     */
    private static final int  NO_STATE = -1;
    private              int  type     = NO_STATE;
    
    public static final
             String  KW_FLAG_TYPE = "flagType";
    
    
    
    
    public DashFlagConstraints( PropertyDB propDb )
    {
        /*
         * If the attribute is not here, the type will remain
         * NO_STATE.
         */
        String item = propDb.getString( null, KW_FLAG_TYPE );
        
        if ( item == null )
            return;
        
        // Surrounding whitespace is dropped before the lookup, but the case must still match.
        item = item.trim();
        
        /*
         * If the attribute is not recognized, the type will remain
         * NO_STATE.
         */
        type = positionInDataSet( item );
    }
    
    
    
    
    /**
     * 
     * Returns Boolean true if the token is the dash flag of this
     * constraint's type, otherwise null.
     *
     */
    public Object parseToken( String token )
    {
        if ( type == NO_STATE || type >= dataSet.length )
            return null;
        
        // The match is exact and case-sensitive: with type "descending" (row 3), "-D" gives true
        // and "-d" gives null. The token must not be null here.
        if ( token.compareTo( dataSet[type][1] ) == 0 )
            return new Boolean(true);

        return null;
    }
    
    
    
    
    
    /**
     * The argument is ignored; the result depends only on whether a type was found.
     */
    public boolean isValid( Object o )
    {
        if ( type == NO_STATE )
            return false;
        
        return true;
    }
    
    
    
    
    public boolean isValid()
    {
        if ( type == NO_STATE )
            return false;
        
        return true;
    }





    private int positionInDataSet( String item )
    {
        for ( int i = 0; i < dataSet.length; i++ )
        {
            if ( dataSet[i][0].compareTo(item) == 0 )
                return i;
        }
        
        return -1;
    }
    
}
