/*
 * Converts a duration token to a Long count of seconds. The leading digits give the amount, and
 * the character after them picks the unit: h for hours, m for minutes and s for seconds. With no
 * unit character, the amount is taken as hours.
 */
package com.hp.sanmgr.cs.clui.parsers;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;

import java.util.Locale;

public class IntervalParser extends AbstractParameterParser
{
    public IntervalParser( Locale loc )
    {
        super( loc );
    }



    public String getTypeToken()
    {
        return "intervalParser";
    }



    public Constraints parse( PropertyDB db, Translator tr )
    {
        return null;
    }



    public Object parse( String token, Constraints constraints,
                                       Parameters soFar )
    {
        // go through to find a non digit
        int pos;
        // pos ends at the first non-digit, or at token.length() when the token is all digits.
        for ( pos = 0; pos < token.length(); pos++ )
        {
            if ( Character.isDigit( token.charAt(pos) ) == false )
                break;
        }

        // whole number then assume hours
        if ( pos == token.length() )
        {
            try
            {
                // For example, "2" gives 2 * 3600 = 7200.
                long t = Long.parseLong( token ) * 3600;
                return new Long( t );
            }
            catch ( NumberFormatException ex )
            {
                // empty or too large to fit in a long
                return null;
            }
        }

        // get the number
        long t;
        try
        {
            // A token that starts with a unit letter, such as "h", has an empty number part and
            // fails here.
            t = Long.parseLong( token.substring( 0, pos ) );
        }
        catch( NumberFormatException ex )
        {
            return null;
        }

        // Only the character right after the digits is read, so "90m" gives 5400 and any later
        // characters are not examined.
        switch ( token.charAt(pos) )
        {
            case 'h':
                return new Long( t * 3600 );
            case 'm':
                return new Long( t * 60 );
            case 's':
                return new Long( t );
            default:
                return null;
        }
    }
}
