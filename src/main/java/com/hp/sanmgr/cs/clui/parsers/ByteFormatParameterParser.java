/*
 * Parses a byte-unit option into an Integer unit index. The first parse builds
 * ByteFormatConstraints from the "optionTemplate" entry, whose "|"-separated words are translated.
 * The second parse checks a token against those constraints and returns the unit index, or null
 * when any step fails.
 */
package com.hp.sanmgr.cs.clui.parsers;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.StringSet;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;

import java.util.Enumeration;
import java.util.Locale;

public class ByteFormatParameterParser extends AbstractParameterParser
{
    public ByteFormatParameterParser( Locale locale )
    {
        super( locale );
    }



    public String getTypeToken()
    {
        return "byteFormat";
    }



    /**
     * For example, a template of "byte|megabyte" yields a set holding the translations of "%byte"
     * and "%megabyte". The six-unit order is built separately from the same translator.
     */
    public Constraints parse( PropertyDB db, Translator translator )
    {
        /*
         * Without an option template there are no constraints.
         */
        String rawValues
            = db.getString( null, "optionTemplate" );
        
        if ( rawValues == null )
            return null;
            
        StringSet rawData = new StringSet( rawValues, "|" );
        
        Enumeration strEnum = rawData.getSetEnumeration();
        
        StringSet translatedData = new StringSet();
        
        String rawString;
        String trString;
        
        while ( strEnum.hasMoreElements() )
        {
            rawString = ( String )strEnum.nextElement();
            
            trString
                = translator.translate( "%" + rawString );
            
            // Only translated words go into the set, so user tokens must match the translated
            // form, not the raw template word.
            translatedData.add( trString );
        }
        
        return new ByteFormatConstraints( translatedData, translator );
    }




    public Object parse( String token, Constraints constraints,
                                    Parameters soFar )
    {
        if ( constraints == null )
            return null;

        if ( !( constraints instanceof ByteFormatConstraints ) )
            return null;

        if ( token == null )
            return null;

        ByteFormatConstraints bfc = ( ByteFormatConstraints )constraints;

        if ( bfc.isValid( token ) == false )
            return null;

        // A token can be in the allowed set yet not be one of the six unit words; that gives -1
        // and so null.
        int result = bfc.mapToCapacityInteger( token );
        
        if ( result == -1 )
            return null;
        
        return new Integer( result );
    }
    
}
