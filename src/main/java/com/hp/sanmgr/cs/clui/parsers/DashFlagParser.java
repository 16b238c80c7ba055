/*
 * Turns a dash flag into Boolean true when it matches the flag type named in the property
 * database. The first parse builds DashFlagConstraints from that database. The second parse
 * rejects other constraint kinds or an unresolved type, then hands the token to parseToken.
 */
package com.hp.sanmgr.cs.clui.parsers;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;

import java.util.Locale;

public class DashFlagParser extends AbstractParameterParser
{

    public DashFlagParser( Locale locale )
    {
        super( locale );
    }


    
    public String getTypeToken()
    {
        return "dashFlagParser";
    }


    
    public Constraints parse( PropertyDB db, Translator tr )
    {
        return new DashFlagConstraints( db );
    }



    public Object parse( String token, Constraints constraints, 
                                             Parameters soFar )
    {
        // instanceof is false for null, so missing constraints also give null.
        if ( ( constraints instanceof DashFlagConstraints ) == false )
            return null;
        
        DashFlagConstraints dfc
            = ( DashFlagConstraints )constraints;
        
        if ( dfc.isValid() == false )
            return null;
        
        return dfc.parseToken( token );
    }
}
