/*
 * Turns dotted text into a Version of four ints or into four IPv4 bytes. Both methods split on
 * every dot and throw NumberFormatException for bad text, including any part that is not a number.
 */
package com.hp.sanmgr.cs.deploy.common.util;

import com.hp.sanmgr.cs.deploy.common.Version;

/**
 * Reads versions and IP addresses from text.
 */
public class CommonParser {

    /** "a.b.c.d", parts left out are 0 ("11.11" is 11.11.0.0). */
    public static Version parseVersion(String text) throws NumberFormatException {
        // The -1 limit keeps empty parts, so "11." or "1..2" yields an empty part that
        // Integer.parseInt rejects instead of silently dropping it.
        String[] parts = text.split("\\.", -1);
        if (parts.length > 4) {
            throw new NumberFormatException("Not a version: " + text);
        }
        int[] v = new int[4];
        for (int i = 0; i < parts.length; i++) {
            v[i] = Integer.parseInt(parts[i]);
        }
        return new Version(v[0], v[1], v[2], v[3]);
    }

    /** The four bytes of a dotted IPv4 address such as "10.0.0.9". */
    public static byte[] parseIpAddress(String text) throws NumberFormatException {
        String[] parts = text.split("\\.", -1);
        if (parts.length != 4) {
            throw new NumberFormatException("Not an IP address: " + text);
        }
        byte[] ip = new byte[4];
        for (int i = 0; i < ip.length; i++) {
            int b = Integer.parseInt(parts[i]);
            if (b < 0 || b > 255) {
                throw new NumberFormatException("Not an IP address: " + text);
            }
            // The cast wraps values above 127 to negative bytes; 200 is stored as -56.
            ip[i] = (byte)b;
        }
        return ip;
    }
}
