/*
 * Parses a comma-separated list of weekdays into a WeekdaySet through WeekdaySet.parse. No
 * constraints are used, so the constraint-building parse returns null, and the token parse ignores
 * its constraints and earlier parameters.
 */
package com.hp.sanmgr.cs.clui.parsers;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.scheduler.schedule.WeekdaySet;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;

import java.util.Locale;

public class DaysOfWeekParser extends AbstractParameterParser
{
    public DaysOfWeekParser( Locale loc )
    {
        super( loc );
    }



    public String getTypeToken()
    {
        return "daysOfWeekParser";
    }



    public Constraints parse( PropertyDB db, Translator tr )
    {
        return null;
    }




    public Object parse( String token, Constraints constraints,
                                       Parameters soFar )
    {
        // Any exception thrown while parsing becomes null, which callers read as a rejected token.
        try
        {
            return WeekdaySet.parse( token, "," );
        }
        catch ( Exception ex )
        {
            return null;
        }
    }    
    
}
