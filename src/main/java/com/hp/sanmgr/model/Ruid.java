package com.hp.sanmgr.model;

import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;

/**
 * A resource's unique id as text, with the short checksum users may type for it.
 */
public class Ruid extends StorableObject {
    private String ruidString;
    private int ruidChecksum;

    public String getRuidString() { return ruidString; }
    public int getRuidChecksum() { return ruidChecksum; }

    /** whether s has the form of a ruid: not empty, no blanks */
    public static boolean isValid(String s) {
        return s != null && s.length() > 0 && s.indexOf(' ') < 0;
    }

    public static Ruid getRuidByRuidString(String s) {
        return Find.first(Ruid.class, Ruid::getRuidString, s);
    }

    public static StorableList getRuidListByRuidChecksum(int checksum) {
        return Find.all(Ruid.class, r -> r.getRuidChecksum() == checksum);
    }
}
