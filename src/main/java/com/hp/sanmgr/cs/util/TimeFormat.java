package com.hp.sanmgr.cs.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * A duration split into days, hours, minutes and seconds, printed with the unit words of the
 * bundle it is given (keys timeDay, timeDays, timeHour, timeHours, timeMinute, timeMinutes,
 * timeSecond, timeSeconds, each a pattern of {0}).
 */
public class TimeFormat {
    private static final String[] UNITS = { "timeDay", "timeHour", "timeMinute", "timeSecond" };
    private static final long[] SECONDS = { 86400, 3600, 60, 1 };
    private final long seconds;

    private TimeFormat(long seconds) {
        this.seconds = seconds;
    }

    public static TimeFormat getTimeFormatFromSecond(long seconds) {
        return new TimeFormat(seconds);
    }

    public static TimeFormat getTimeFormatFromMinutes(long minutes) {
        return new TimeFormat(minutes * 60);
    }

    /** For example "1 hour 30 minutes"; a zero duration gives "0 seconds". */
    public String toString(ResourceBundle bundle) {
        StringBuffer text = new StringBuffer();
        long rest = seconds;
        for (int i = 0; i < UNITS.length; i++) {
            long count = rest / SECONDS[i];
            rest %= SECONDS[i];
            if (count != 0 || (i == UNITS.length - 1 && text.length() == 0)) {
                String pattern = bundle.getString(UNITS[i] + (count == 1 ? "" : "s"));
                text.append(text.length() > 0 ? " " : "").append(MessageFormat.format(pattern, new Object[] { new Long(count) }));
            }
        }
        return text.toString();
    }
}
