/*
 * Holds which state rule a parameter uses, chosen from the stateStatus property when the
 * constraints are built. The keywords open, openOrClosed, create and closed map to OPEN,
 * OPEN_OR_CLOSED, CREATE and CLOSED. Parsers read the choice through getParseType, while isValid
 * accepts every object.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;

public class BasicStatesParameterConstraints implements Constraints {
    /**
     * Stays OPEN when the property is missing or when its value matches no keyword.
     */
    private int type = OPEN;

    public static final String KW_STATE_STATUS = "stateStatus";

    private static final String KW_OPEN = "open";
    private static final String KW_OPEN_OR_CLOSED = "openOrClosed";
    private static final String KW_CREATE = "create";
	private static final String KW_CLOSED = "closed";

    public static final int OPEN = 0;
    public static final int OPEN_OR_CLOSED = 1;
    public static final int CREATE = 2;
    public static final int CLOSED = 3;

    public BasicStatesParameterConstraints(PropertyDB propDb) {
        String item = propDb.getString(null, KW_STATE_STATUS);
        if (item == null) {
            return;
        }
        // Matching ignores surrounding spaces and case, so " Closed " selects CLOSED. The keywords
        // all differ, so at most one branch assigns type.
        item = item.trim();
        if (item.equalsIgnoreCase(KW_OPEN)) {
            type = OPEN;
        }
        if (item.equalsIgnoreCase(KW_OPEN_OR_CLOSED)) {
            type = OPEN_OR_CLOSED;
        }
        if (item.equalsIgnoreCase(KW_CREATE)) {
            type = CREATE;
        }
        if (item.equalsIgnoreCase(KW_CLOSED)) {
            type = CLOSED;
        }
    }


    public Object parseToken(String token) {
        return null;
    }


    public boolean isValid(Object o) {
        return true;
    }



    /**
     *  Gets the parseType attribute of the BasicStatesParameterConstraints
     *  object
     *
     *@return    The parseType value
     */
    public int getParseType() {
        return type;
    }
}
