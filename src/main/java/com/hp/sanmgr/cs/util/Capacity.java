package com.hp.sanmgr.cs.util;

import java.text.MessageFormat;

/**
 * A size in bytes, printed in a unit: 0 bytes, 1 KB, 2 MB, 3 GB, 4 TB, 5 PB (the order of
 * ByteFormatConstraints), or with -1 in the largest unit that leaves at least 1.
 */
public class Capacity {
    private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB", "PB" };
    private final long bytes;
    private final int unit;

    public Capacity(long bytes, int unit) {
        this.bytes = bytes;
        int automatic = 0;
        while (automatic < UNITS.length - 1 && Math.abs(bytes) >= 1L << (10 * (automatic + 1))) {
            automatic++;
        }
        this.unit = unit < 0 || unit >= UNITS.length ? automatic : unit;
    }

    /** For example "1.50 GB"; bytes print whole. */
    public String toString() {
        if (unit == 0) {
            return bytes + " " + UNITS[0];
        }
        double value = bytes / (double)(1L << (10 * unit));
        return MessageFormat.format("{0,number,0.00} {1}", new Object[] { new Double(value), UNITS[unit] });
    }
}
