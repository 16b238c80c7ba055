/*
 * Accepts a storage domain token unchanged when StorageDomainConstraints allows it. The first
 * parse always supplies a new constraints object, and the second parse returns the same String or
 * null.
 */
package com.hp.sanmgr.cs.clui.parsers;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;

import java.util.Locale;

public class StorageDomainFormatParameterParser extends AbstractParameterParser
{

    public StorageDomainFormatParameterParser( Locale locale )
    {
        super( locale );
    }


    
    public String getTypeToken()
    {
        return "storageDomainFormatParameterParser";
    }



    public Constraints parse( PropertyDB db, Translator tr )
    {
        return new StorageDomainConstraints();
    }




    public Object parse( String token, Constraints constraints, 
                                             Parameters soFar )
    {
        // The result stays null for a null token, for missing constraints, or for a token that
        // fails isValid; for example, "my domain" fails because of its space.
        Object result = null;
        
        if ( token != null )
        {
            if ( constraints == null )
                result = null;
            else if ( constraints.isValid( token ) )
                result = token;
        }
        
        return result;
    }
}
