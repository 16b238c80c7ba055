/*
 * Resolves a command-line string to the event filter of that name. The parser is its own
 * constraints object, so the spec-level parse returns this instance, and isValid accepts every
 * value.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.EventFilter;

import java.util.Locale;

/**
 * Parses an event filter by its name.
 */
public class EventFilterParameterParser
        extends AbstractParameterParser
        implements Constraints {

    public EventFilterParameterParser(Locale l) {
        super(l);
    }

    public String getTypeToken() {
        return "eventFilterParameterParser";
    }

    public Constraints parse(PropertyDB spec, Translator xl) {
        return this;
    }

    public Object parse(String s, Constraints c, Parameters soFar) {
        // Returns whatever the name lookup yields, null included; the constraints and the earlier
        // parameters are ignored.
        return (EventFilter.getEventFilterByName(s));
    }

    public boolean isValid(Object o) {
        return true;
    }
}
