/*
 * Validates storage domain names: a String passes unless it contains a space, tab, equals sign,
 * slash, backslash, single quote or double quote. An empty string passes, and a null or non-String
 * value fails.
 */
package com.hp.sanmgr.cs.clui.parsers;

import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;

public class StorageDomainConstraints implements Constraints
{
    private char[] invalidChars = { ' ', '\t', '=', '/', '\\', '\'', '"' };
    
    public boolean isValid( Object o )
    {
        if ( o == null || ( o instanceof String )  == false )
            return false;
        
        for ( int i = 0; i < invalidChars.length; i++ )
        {
            if ( ((String)o).indexOf( invalidChars[i] ) != -1 )
                return false;
        }
        
        return true;
    }
    
}
