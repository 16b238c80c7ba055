/*
 * Parses a time-of-day token into a Time value through Time.parse. No constraints are used, so the
 * constraint-building parse returns null, and the token parse ignores its constraints and earlier
 * parameters.
 */
package com.hp.sanmgr.cs.clui.parsers;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.scheduler.schedule.Time;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;

import java.util.Locale;

public class MilitaryHourParser extends AbstractParameterParser
{
    public MilitaryHourParser( Locale loc )
    {
        super( loc );
    }



    public String getTypeToken()
    {
        return "militaryHourParser";
    }




    public Constraints parse( PropertyDB db, Translator tr )
    {
        return null;
    }




    public Object parse( String token, Constraints constraints,
                                       Parameters soFar )
    {
        // An exception of any type raised while parsing becomes null, the signal for a rejected
        // token.
        try
        {
            return Time.parse( token );
        }
        catch ( Exception ex )
        {
            return null;
        }
    }
}
