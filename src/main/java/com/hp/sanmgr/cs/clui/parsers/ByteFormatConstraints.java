/*
 * Checks a byte-unit word against a set of allowed translated words and maps it to a unit index,
 * from 0 for byte up to 5 for petabyte. The index order comes from the fixed six-entry array built
 * in the constructor, so callers check isValid first and then call mapToCapacityInteger.
 */
package com.hp.sanmgr.cs.clui.parsers;

import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.StringSet;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;

public class ByteFormatConstraints implements Constraints
{
    /**
     * Translated words that isValid accepts; while this is null, nothing is valid.
     */
    protected StringSet legalValues = null;
    
    protected String[] orderedSet = null;
    
    
    public ByteFormatConstraints( StringSet values, Translator translator )
    {
        this.legalValues = values;
        
        // The position in this array is the value returned for a match, so reordering these lines
        // changes every result.
        this.orderedSet = new String[6];
        this.orderedSet[0] = translator.translate( "%" + "byte" );
        this.orderedSet[1] = translator.translate( "%" + "kilobyte" );
        this.orderedSet[2] = translator.translate( "%" + "megabyte" );
        this.orderedSet[3] = translator.translate( "%" + "gigabyte" );
        this.orderedSet[4] = translator.translate( "%" + "terabyte" );
        this.orderedSet[5] = translator.translate( "%" + "petabyte" );
    }
    
    
    
    public boolean isValid( Object o )
    {
        if ( o == null )
            return false;
        
        if ( !( o instanceof String ) )
            return false;
        
        if ( this.legalValues == null )
            return false;
        
        return this.legalValues.containsIgnoreCase( ( String )o );
    }



    public int mapToCapacityInteger( String token )
    {

        // A linear, case-insensitive scan; when nothing matches, position ends at 6, which the
        // switch maps to -1. For example, the translation of "%megabyte" stops the scan at 2, and
        // 2 is returned.
        int position = 0;
        
        /*
         * Find which one matches.
         */
        while ( position < this.orderedSet.length
             && this.orderedSet[position].compareToIgnoreCase(token) != 0 )
            position++;
        
        
        switch ( position )
        {
            case 0  : return 0;
            case 1  : return 1;
            case 2  : return 2;
            case 3  : return 3;
            case 4  : return 4;
            case 5  : return 5;
            default: return -1;
        }
    }
    
}
