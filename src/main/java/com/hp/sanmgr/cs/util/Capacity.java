package com.hp.sanmgr.cs.util;

import java.text.DecimalFormat;

/**
 * A size in bytes, shown in a unit: 0 B, 1 KB, 2 MB, 3 GB, 4 TB, 5 PB (1024 apart), or -1 for the
 * largest unit in which the size is at least 1.
 */
public class Capacity {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB"};

    private final long bytes;
    private final int unit;

    public Capacity(long bytes, int unit) {
        this.bytes = bytes;
        this.unit = unit;
    }

    public String toString() {
        int u = unit;
        if (u < 0) {
            for (u = 0; u < UNITS.length - 1 && bytes >= 1L << (10 * (u + 1)); u++) {
            }
        }
        if (u == 0) {
            return bytes + " B";
        }
        return new DecimalFormat("0.00").format(bytes / (double) (1L << (10 * u))) + " " + UNITS[u];
    }
}
