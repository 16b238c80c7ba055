/*
 * Holds a checked hour and minute pair and converts it to and from text. parse accepts a few typed
 * forms, and toTimeString gives a zero-padded HH:mm.
 */
package com.hp.sanmgr.cs.util.scheduler.schedule;

import java.io.Serializable;

/**
 * A time of day in hours and minutes, typed in military form: "1430", "14:30" or "14".
 */
public class Time implements Serializable {
    private final int hour;
    private final int minute;

    /** Midnight. */
    public Time() {
        this(0, 0);
    }

    public Time(int hour, int minute) {
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
            throw new IllegalArgumentException(hour + ":" + minute);
        }
        this.hour = hour;
        this.minute = minute;
    }

    public static Time parse(String s) {
        String digits = s.replaceFirst(":", "");
        // Only the first colon is removed, so the digit check rejects a second one. A colon form
        // must also have exactly two minute digits, so "14:3" fails.
        if (!digits.matches("\\d{1,4}") || (s.indexOf(':') >= 0 && !s.matches("\\d{1,2}:\\d{2}"))) {
            throw new IllegalArgumentException(s);
        }
        int value = Integer.parseInt(digits);
        // One or two digits are hours alone. Three or four digits split into hundreds and
        // remainder, so "930" gives 09:30, while "2460" reaches the constructor and throws there.
        return digits.length() <= 2 ? new Time(value, 0) : new Time(value / 100, value % 100);
    }

    public String toTimeString() {
        return (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute;
    }

    public String toString() {
        return toTimeString();
    }
}
