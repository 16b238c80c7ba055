package com.hp.sanmgr.commonapps.cfg;

import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.Name;
import com.hp.sanmgr.cs.cfg.framework.Property;
import com.hp.sanmgr.cs.cfg.framework.ScheduleProperty;
import com.hp.sanmgr.cs.util.scheduler.schedule.DailySchedule;
import com.hp.sanmgr.cs.util.scheduler.schedule.Time;
import com.hp.sanmgr.cs.util.scheduler.schedule.WeekdaySet;
import com.hp.sanmgr.model.Host;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * The configurations the management server keeps for the host agents, by host name. A host's
 * configuration holds the schedules of its Exchange and Oracle collections; until one is set, it is
 * active from midnight every 4 hours, every day.
 */
public class CsCfgManager {
    public static final String EXCHANGE_SCHEDULE = "exchangeSchedule";
    public static final String ORACLE_SCHEDULE = "oracleSchedule";

    private static final CsCfgManager INSTANCE = new CsCfgManager();
    private final Map haConfigurations = new HashMap();

    public static CsCfgManager getInstance() {
        return INSTANCE;
    }

    /** A copy of the host agent's configuration; its store() keeps the changes. */
    public Configuration getHaCfg(final Host host) {
        final String key = host.getName().toLowerCase();
        Configuration copy = new Configuration(new Name(key)) {
            public void store() {
                synchronized (haConfigurations) {
                    haConfigurations.put(key, this);
                }
            }
        };
        Configuration stored;
        synchronized (haConfigurations) {
            stored = (Configuration)haConfigurations.get(key);
        }
        if (stored == null) {
            DailySchedule schedule = new DailySchedule(true, new Time(), 14400, WeekdaySet.createWeek());
            copy.put(new ScheduleProperty(EXCHANGE_SCHEDULE, schedule));
            copy.put(new ScheduleProperty(ORACLE_SCHEDULE, schedule));
        } else {
            for (Enumeration e = stored.properties(); e.hasMoreElements(); ) {
                copy.put((Property)e.nextElement());
            }
        }
        return copy;
    }
}
