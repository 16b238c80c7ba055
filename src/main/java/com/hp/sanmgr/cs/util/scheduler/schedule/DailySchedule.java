package com.hp.sanmgr.cs.util.scheduler.schedule;

import java.io.Serializable;

/**
 * A schedule that runs on the given days of the week, from a time of day on, every interval.
 */
public class DailySchedule implements Serializable {
    private final boolean active;
    private final Time startTime;
    private final int interval;
    private final WeekdaySet weekdays;

    /** interval in seconds; an inactive schedule does not run */
    public DailySchedule(boolean active, Time startTime, int interval, WeekdaySet weekdays) {
        this.active = active;
        this.startTime = startTime;
        this.interval = interval;
        this.weekdays = weekdays;
    }

    public boolean isActive() {
        return active;
    }

    public Time getStartTime() {
        return startTime;
    }

    /** in seconds */
    public int getInterval() {
        return interval;
    }

    public WeekdaySet getWeekdays() {
        return weekdays;
    }
}
