package com.hp.sanmgr.cs.util.scheduler.schedule;

import java.io.Serializable;

/**
 * A set of days of the week, typed as their English names or three-letter abbreviations.
 */
public class WeekdaySet implements Serializable {
    private static final String[] DAYS = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
    private final boolean[] days = new boolean[7];

    /** Every day of the week. */
    public static WeekdaySet createWeek() {
        WeekdaySet week = new WeekdaySet();
        java.util.Arrays.fill(week.days, true);
        return week;
    }

    /** Parses days separated by delim; an unknown day throws IllegalArgumentException. */
    public static WeekdaySet parse(String s, String delim) {
        WeekdaySet set = new WeekdaySet();
        String[] words = s.split(java.util.regex.Pattern.quote(delim));
        for (int i = 0; i < words.length; i++) {
            set.days[indexOf(words[i].trim())] = true;
        }
        return set;
    }

    private static int indexOf(String day) {
        for (int i = 0; i < DAYS.length; i++) {
            if (day.length() >= 3 && DAYS[i].regionMatches(true, 0, day, 0, day.length())) {
                return i;
            }
        }
        throw new IllegalArgumentException(day);
    }

    public boolean contains(int day) {
        return days[day];
    }

    /** The days in the set, each between prefix and suffix, separated by separator. */
    public String toStringList(String prefix, String separator, String suffix) {
        StringBuffer list = new StringBuffer();
        for (int i = 0; i < DAYS.length; i++) {
            if (days[i]) {
                list.append(list.length() > 0 ? separator : "").append(prefix).append(DAYS[i]).append(suffix);
            }
        }
        return list.toString();
    }

    public String toString() {
        return toStringList("", ",", "");
    }
}
