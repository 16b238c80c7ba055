/*
 * Pairs a property name with a DailySchedule. CsCfgManager stores a host agent's Exchange and
 * Oracle schedules this way, and callers read them back through scheduleValue.
 */
package com.hp.sanmgr.cs.cfg.framework;

import com.hp.sanmgr.cs.util.scheduler.schedule.DailySchedule;

/**
 * A configuration property holding a schedule.
 */
public class ScheduleProperty extends Property {
    private final DailySchedule value;

    public ScheduleProperty(String name, DailySchedule value) {
        super(name);
        this.value = value;
    }

    public DailySchedule scheduleValue() {
        return value;
    }
}
