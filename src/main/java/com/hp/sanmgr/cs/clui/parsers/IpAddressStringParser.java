/*
 * Accepts a dotted IPv4 address string and returns it unchanged, or returns null when it is
 * malformed. It requires exactly four non-empty parts, each a decimal integer from 0 to 255, and
 * it rejects 0.0.0.0.
 */
package com.hp.sanmgr.cs.clui.parsers;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;

import java.util.Locale;
import java.util.StringTokenizer;

public class IpAddressStringParser extends AbstractParameterParser
{
    public IpAddressStringParser( Locale locale )
    {
        super( locale );
    }


    
    public String getTypeToken()
    {
        return "ipAddressStringParser";
    }


    
    public Constraints parse( PropertyDB db, Translator tr )
    {
        return null;
    }



    public Object parse( String token, Constraints constraints,
                                       Parameters soFar )
    {
        StringTokenizer tokenizer = new StringTokenizer( token, "." );
        
        // StringTokenizer skips empty tokens, so "1..2.3.4" still counts four; the checks for a
        // leading, trailing or doubled dot catch such cases.
        if ( tokenizer.countTokens() != 4 || token.startsWith( "." ) || token.endsWith( "." )
             || token.indexOf( ".." ) != -1 )
            /* wrong # of octets, or an empty one */
            return null;
        
        boolean isAllZero = true;
        
        while ( tokenizer.hasMoreTokens() )
        {
            String seg = tokenizer.nextToken();
            
            try
            {
                // parseInt accepts a minus sign, so "-1" parses here and is then rejected by the
                // range check.
                int num = Integer.parseInt(seg);
                
                if ( num != 0 )
                    isAllZero = false;
                
                if ( num < 0 || num > 255 )
                    return null;
            }
            catch ( NumberFormatException ex )
            {
                /* not a number */
                return null;
            }
        }
        
        /*
         * If every octet contains zero, this is also
         * an invalid address.
         */
        if ( isAllZero )
            return null;
        
        return token;
    }
    
    
    
}
