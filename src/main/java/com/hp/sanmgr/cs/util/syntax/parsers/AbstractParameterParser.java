package com.hp.sanmgr.cs.util.syntax.parsers;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;

import java.util.Locale;

/**
 * Base of the parameter parsers. A syntax file names a parser class; the framework creates it
 * with the client's locale and knows it by its type token. For each node of that type it builds
 * the constraints once from the node's attributes, then parses each token against them; a null
 * result rejects the token. soFar holds the parameters matched before this one.
 */
public abstract class AbstractParameterParser implements ConstraintsParser {
    protected final Locale locale;

    public AbstractParameterParser(Locale locale) {
        this.locale = locale;
    }

    public abstract String getTypeToken();

    public abstract Constraints parse(PropertyDB db, Translator translator);

    public abstract Object parse(String token, Constraints constraints, Parameters soFar);
}
