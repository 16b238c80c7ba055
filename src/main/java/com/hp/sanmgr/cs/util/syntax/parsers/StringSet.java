/*
 * Keeps strings in insertion order without exact duplicates, and looks them up ignoring case;
 * splitting "show|list" on "|" gives a set that matches "LIST".
 */
package com.hp.sanmgr.cs.util.syntax.parsers;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * An ordered set of strings, e.g. the aliases "show|list" of a keyword.
 */
public class StringSet {
    private final Vector strings = new Vector();

    public StringSet() {
    }

    /**
     * Each delimiter character separates tokens, and empty tokens are skipped, so "a||b" gives two
     * members.
     */
    public StringSet(String source, String delimiters) {
        StringTokenizer tokens = new StringTokenizer(source, delimiters);
        while (tokens.hasMoreTokens()) {
            add(tokens.nextToken());
        }
    }

    public void add(String string) {
        // The duplicate check is case-sensitive, so "Show" and "show" are both kept.
        if (!strings.contains(string)) {
            strings.addElement(string);
        }
    }

    public boolean containsIgnoreCase(String string) {
        return find(string) != null;
    }

    /** Returns the member equal to string, ignoring case, or null. */
    public String find(String string) {
        // This is a linear scan, so when several members differ only by case, the first one added
        // is returned.
        for (Enumeration e = strings.elements(); e.hasMoreElements();) {
            String member = (String)e.nextElement();
            if (member.equalsIgnoreCase(string)) {
                return member;
            }
        }
        return null;
    }

    public Enumeration getSetEnumeration() {
        return strings.elements();
    }
}
