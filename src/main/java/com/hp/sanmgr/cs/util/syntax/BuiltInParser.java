/*
 * Parses one command-line token for a built-in node type into a Long, Boolean, Date or String, and
 * returns null when the token does not fit. A node's optional choices become a Constraints object
 * whose isValid tests a value.
 */
package com.hp.sanmgr.cs.util.syntax;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.StringSet;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The node types every syntax file has: "string" (optionally one of the "|"-separated
 * "choices"), "long", "boolean" (true|yes|on, false|no|off), "date" (yyyy-MM-dd, optionally
 * followed by 'T'HH:mm or 'T'HH:mm:ss) and "rest" (the rest of the command line).
 */
class BuiltInParser extends AbstractParameterParser {
    static final String[] TYPES = { "string", "long", "boolean", "date", "rest" };
    private static final String[] DATE_PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd" };
    private final String type;

    BuiltInParser(String type, Locale locale) {
        super(locale);
        this.type = type;
    }

    public String getTypeToken() {
        return type;
    }

    public Constraints parse(PropertyDB db, Translator translator) {
        // The choices text goes through the translator before being split on "|". Without it, no
        // constraint object is made and null is returned.
        String choices = translator.translate(db.getString(null, "choices"));
        return choices == null ? null : new Choices(new StringSet(choices, "|"));
    }

    /**
     * The type decides the parse. The constraints are consulted only for "string" and "rest", and
     * soFar is not used here.
     */
    public Object parse(String token, Constraints constraints, Parameters soFar) {
        if (type.equals("long")) {
            try {
                return Long.valueOf(token);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if (type.equals("boolean")) {
            if (new StringSet("true|yes|on", "|").containsIgnoreCase(token)) {
                return Boolean.TRUE;
            }
            return new StringSet("false|no|off", "|").containsIgnoreCase(token) ? Boolean.FALSE : null;
        } else if (type.equals("date")) {
            // Patterns are tried longest first, and a match counts only when it consumed the whole
            // token. A time suffix therefore never passes as a bare date by leaving characters
            // unread.
            for (int i = 0; i < DATE_PATTERNS.length; i++) {
                SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERNS[i]);
                // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of
                // rolling them over.
                format.setLenient(false);
                ParsePosition position = new ParsePosition(0);
                Object date = format.parse(token, position);
                if (date != null && position.getIndex() == token.length()) {
                    return date;
                }
            }
            return null;
        }
        // For "string" and "rest", a node with choices returns what find gives for the token;
        // otherwise it returns the token unchanged.
        return constraints instanceof Choices ? ((Choices)constraints).choices.find(token) : token;
    }

    private static class Choices implements Constraints {
        final StringSet choices;

        Choices(StringSet choices) {
            this.choices = choices;
        }

        public boolean isValid(Object value) {
            // Null is never valid, and case is ignored when comparing with the choices.
            return value != null && choices.containsIgnoreCase(value.toString());
        }
    }
}
