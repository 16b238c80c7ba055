/*
 * Static command-line handlers for the "Exchange" and "Oracle" collection plugins: listing a
 * host's plugins, showing and starting collections, reading and writing collection schedules, and
 * listing managed applications. Most commands follow the same path. They check the plugin name
 * against a fixed list and read the host from the parsed parameters. They then open a shared
 * connection to the host agent, fetch the "CollectorComponent" server interface as a CollectorIF,
 * confirm the host lists the plugin under "CORE", and hand a table model to an Exporter. Schedule
 * commands read and store DailySchedule properties in each host's configuration from CsCfgManager.
 * Commands return 1 after recording an error message on a CluiOutput, and 0 otherwise.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.clay.StorableList;
import com.hp.clay.StorableMap;
import com.hp.clay.StorableObject;
import com.hp.jcore.framework.ClientComponentMgr;
import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.framework.ServerFramework;
import com.hp.jcore.framework.SharedJCoreConnection;
import com.hp.sanmgr.commonapps.cfg.CsCfgManager;
import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.Property;
import com.hp.sanmgr.cs.cfg.framework.ScheduleProperty;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.plugin.CollectorIF;
import com.hp.sanmgr.cs.util.Connections;
import com.hp.sanmgr.cs.util.cof.CluiOutput;
import com.hp.sanmgr.cs.util.cof.Exporter;
import com.hp.sanmgr.cs.util.cof.ExporterFactory;
import com.hp.sanmgr.cs.util.scheduler.schedule.DailySchedule;
import com.hp.sanmgr.cs.util.scheduler.schedule.Time;
import com.hp.sanmgr.cs.util.scheduler.schedule.WeekdaySet;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;
import com.hp.sanmgr.model.ApplicationNode;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.StorageDomain;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * This is the Oracle/Exchange-specific parser handler class.
 */
public class AppViewHandler extends CsCluiCommon {

    /**
     * Base name of the resource bundle that CluiOutput uses to look up the error keys and column
     * headers passed as strings below; the two application-listing commands build their CluiOutput
     * without it.
     */
    static final String builderResourceBundle = "com.hp.sanmgr.cs.clui.handlers.resource.core_appview";

    /**
     * Parameter key holding the plugin name that isValidCorePlugin checks against CS_HA_PLUGINS.
     */
    public static final String CS_HA_COMPONENT = "builder.csHaComponent";
    public static final String PARM_OPTIONAL_MILITARY_HOUR =
        "common.optionalMilitaryHour.militaryHour";
    public static final String PARM_OPTIONAL_INTERVAL = 
        "common.optionalInterval.interval";
    public static final String PARM_OPTIONAL_DAYS_WEEK = 
        "common.optionalDaysOfWeek.daysOfWeek";
    /**
     * Only the presence of this parameter matters: setCollectionSchedule makes the schedule
     * inactive when it is present and active when it is absent.
     */
    public static final String PARM_ZSWITCH = "common.builderInactiveFlag";

    /**
     * Name passed to the remote component manager's getServerInterface; the returned Remote is
     * cast straight to CollectorIF.
     */
    private static final String COMPONENT_NAME = "CollectorComponent";
    /**
     * Key read from the local ServerFramework's service descriptor in collect; the value is sent
     * as the msuid argument to CollectorIF.execute.
     */
    private static final String UNIQUE_ID = "UniqueID";
    /**
     * Optional host key used only by setCollectionSchedule; the other commands read the required
     * "commonClay.host" key.
     */
    private static final String OPT_HOST = "commonClay.optionalHost.host";
    /**
     * The only type value that getApplicationTableModel's switch handles; any other value makes it
     * return null.
     */
    private static final int APPLICATION_FOCI = 0;

    /* DEFINE LOCAL CLAY PARAMETER NAMES */
    private static final String APPLICATION =
        "commonClay.application";
    private static final String FOCUS =
        "commonClay.focus";
    private static final String INSTANCE =
        "commonClay.instance";

    /**
     * Fixed list of accepted plugin names; List.contains compares with equals, so the match is
     * case-sensitive, and a null name is simply not found.
     */
    private static final List CS_HA_PLUGINS = Arrays.asList(new String[]{"Exchange", "Oracle"});



    /**
     * Print Oracle/Exchange plugin information.
     */
    public static int listHostCollectionTypes(Parameters parms, Syntax syn, CLISyntaxParserHandler clih, Locale loc) {
        final CluiOutput cluiOutput = new CluiOutput(clih, builderResourceBundle, loc);
        final Host host = (Host) parms.get("commonClay.host");
        // A missing host is reported before any connection is tried.
        if (host == null) {
            cluiOutput.setErrorReturnMsg(clih, "invalidHostError");
            return 1;
        }
        int errVal = 0;
        SharedJCoreConnection sjcc = null;
        try {
            // Opens a shared connection to the host agent with a 5000 timeout argument; the
            // connection is not closed in this method.
            sjcc = Connections.openSharedConnection(host, "HP SAN Manager HostAgent", 5000L);
            // The connection can come back unconnected without an exception being thrown, so this
            // check is needed before the component manager is used.
            if (!sjcc.isConnected()) {
                cluiOutput.setErrorReturnMsg(clih, "jcoreConnectionError");
                return 1;
            }
            final ClientComponentMgr ccMgr = sjcc.getComponentMgr();
            // A null result means the host exposes no collector component, so the cast below is
            // only reached with a real interface.
            final Remote remote = ccMgr.getServerInterface(COMPONENT_NAME);
            if (remote == null) {
                cluiOutput.setErrorReturnMsg(clih, "remoteInterfaceError");
                return 1;
            }
            final DefaultTableModel dtm = new DefaultTableModel();
            dtm.addColumn(cluiOutput.getBundleString("collectionTypeHeader"));
            final CollectorIF collector = (CollectorIF) remote;
            // Asks the host which plugins it has in the "CORE" category; each element is cast to
            // String when the rows are built.
            final Vector plugins = collector.listPlugins("CORE");
            // One array is reused for every row; DefaultTableModel.addRow copies its values into a
            // new row, so overwriting it for the next plugin leaves earlier rows intact.
            final String[] pluginName = new String[1];
            final int numPlugins = plugins.size();
            for (int i = 0; i < numPlugins; i++) {
                pluginName[0] = (String) plugins.elementAt(i);
                dtm.addRow(pluginName);
            }
            final Exporter exporter = ExporterFactory.getExporter(dtm, parms, syn, clih, loc);
            exporter.export();
        } catch (RemoteException ex) {
            cluiOutput.setErrorReturnMsg(clih, "remoteExceptionError");
            errVal = 1;
        } catch (IOException ex) {
            cluiOutput.setErrorReturnMsg(clih, "ioExceptionError");
            errVal = 1;
        }
        return errVal;
    }

    /**
     * Print Oracle/Exchange details.
     */
    public static int getCollectionDetails(Parameters parms, Syntax syn, CLISyntaxParserHandler clih, Locale loc) {
        final CluiOutput cluiOutput = new CluiOutput(clih, builderResourceBundle, loc);
        String msuid = null;
        String plugin = null;
        final String pluginName = (String) parms.get(CS_HA_COMPONENT); 
        // The plugin name is checked before the host, so a bad name is reported even when the host
        // is also missing.
        if (!isValidCorePlugin(pluginName, cluiOutput, clih)) {
            return 1;
        }
        final Host host = (Host) parms.get("commonClay.host");
        if (host == null) {
            cluiOutput.setErrorReturnMsg(clih, "invalidHostError");
            return 1;
        }
        final CoreCollectionDetailTableModel tableModel = new CoreCollectionDetailTableModel(loc);
        int errVal = 0;
        SharedJCoreConnection sjcc = null;
        try {
            sjcc = Connections.openSharedConnection(host, "HP SAN Manager HostAgent", 5000L);
            if (!sjcc.isConnected()) {
                cluiOutput.setErrorReturnMsg(clih, "jcoreConnectionError");
                return 1;
            }
            final ClientComponentMgr ccMgr = sjcc.getComponentMgr();
            final Remote remote = ccMgr.getServerInterface(COMPONENT_NAME);
            if (remote == null) {
                cluiOutput.setErrorReturnMsg(clih, "remoteInterfaceError");
                return 1;
            }
            final CollectorIF collector = (CollectorIF) remote;
            final Vector hostPlugins = collector.listPlugins("CORE");
            // The name has to be in CS_HA_PLUGINS and also installed on this host; the helper has
            // already set the error message when it returns false.
            if (!isValidHostPlugin(pluginName, hostPlugins, cluiOutput, clih)) {
                return 1;
            }
            // Each task is a ';'-separated string. For example, "id1;Oracle;COREDATA" splits into
            // msuid "id1", plugin "Oracle" and collection type "COREDATA".
            final Vector tasks = collector.getTasks();
            final int numTasks = tasks.size();
            for (int i = 0; i < numTasks; i++) {
                final String task = (String) tasks.elementAt(i);
                // Sized for exactly three fields. A task with fewer fields leaves nulls in the
                // later slots, and one with more would overrun the array.
                final String[] items = new String[3];
                int itemCount = 0;
                final StringTokenizer st = new StringTokenizer(task, ";");
                while (st.hasMoreElements()) {
                    items[itemCount] = (String) st.nextElement();
                    itemCount++;
                }
                msuid = items[0];
                plugin = items[1];
                String collectionType = items[2];
                // Only tasks of the requested plugin become rows. Last start time, last end time
                // and executing state are fetched per task, so each matching task costs three
                // remote calls.
                if (plugin.equals(pluginName)) {
                    Calendar lastStart = collector.getLastStartTime(msuid, plugin, collectionType);
                    Calendar lastEnd = collector.getLastEndTime(msuid, plugin, collectionType);
                    boolean isCollecting = collector.isExecuting(msuid, plugin, collectionType);
                    // Start and end times are passed as epoch milliseconds, taken from
                    // Calendar.getTime().getTime().
                    tableModel.addRow(msuid, collectionType, isCollecting,
                        lastStart.getTime().getTime(), lastEnd.getTime().getTime());
                }
            }
            final Exporter exporter = ExporterFactory.getExporter(tableModel, parms, syn, clih, loc);
            exporter.export();
        } catch (RemoteException ex) {
            cluiOutput.setErrorReturnMsg(clih, "remoteExceptionError");
            errVal = 1;
        } catch (IOException ex) {
            cluiOutput.setErrorReturnMsg(clih, "ioExceptionError");
            errVal = 1;
        }
        return errVal;
    }

    /**
     * Print Oracle/Exchange plugin schedule.
     */
    public static int getCollectionSchedule(Parameters parms, Syntax syn, CLISyntaxParserHandler clih, Locale loc) {
        final CluiOutput cluiOutput = new CluiOutput(clih, builderResourceBundle, loc);
        int errVal = 0;
        final String pluginName = (String) parms.get(CS_HA_COMPONENT); 
        if (!isValidCorePlugin(pluginName, cluiOutput, clih)) {
            return 1;
        }
        final Host host = (Host) parms.get("commonClay.host");
        if (host == null) {
            cluiOutput.setErrorReturnMsg(clih, "invalidHostError");
            return 1;
        }
        SharedJCoreConnection sjcc = null;
        try {
            sjcc = Connections.openSharedConnection(host, "HP SAN Manager HostAgent", 5000L);
            if (!sjcc.isConnected()) {
                cluiOutput.setErrorReturnMsg(clih, "jcoreConnectionError");
                return 1;
            }
            final ClientComponentMgr ccMgr = sjcc.getComponentMgr();
            final Remote remote = ccMgr.getServerInterface(COMPONENT_NAME);
            if (remote == null) {
                cluiOutput.setErrorReturnMsg(clih, "remoteInterfaceError");
                return 1;
            }
            final CollectorIF collector = (CollectorIF) remote;
            final Vector hostPlugins = collector.listPlugins("CORE");
            if (!isValidHostPlugin(pluginName, hostPlugins, cluiOutput, clih)) {
                return 1;
            }
            final CsCfgManager ccm = CsCfgManager.getInstance();
            // Schedules live in the per-host configuration returned by CsCfgManager, not on the
            // remote collector; the connection above is used only to validate the plugin.
            final Configuration config =  ccm.getHaCfg(host);
            Property prop = null;
            // The plugin name selects the configuration key; any name other than the two known
            // ones is reported as gcsError1.
            if (pluginName.equals("Exchange")) {
                prop = config.get(CsCfgManager.EXCHANGE_SCHEDULE);
            } else if (pluginName.equals("Oracle")) {
                prop = config.get(CsCfgManager.ORACLE_SCHEDULE);            
            } else {
                cluiOutput.setErrorReturnMsg(clih, "gcsError1");
                return 1;
            }
            // Assumes the stored property is a ScheduleProperty; the table model renders the
            // DailySchedule it holds.
            final DailySchedule ds = ((ScheduleProperty) prop).scheduleValue();
            final CoreScheduleTableModel model = new CoreScheduleTableModel(ds, loc);
            final Exporter exporter = ExporterFactory.getExporter(model, parms, syn, clih, loc);
            exporter.export();
        } catch (RemoteException ex) {
            cluiOutput.setErrorReturnMsg(clih, "remoteExceptionError");
            errVal = 1;
        } catch (IOException ex) {
            cluiOutput.setErrorReturnMsg(clih, "ioExceptionError");
            errVal = 1;
        }
        return errVal;
    }

    /**
     * Set Oracle/Exchange plugin schedule.
     */
    public static int setCollectionSchedule(Parameters parms, Syntax syn, CLISyntaxParserHandler clih, Locale loc) {
        final CluiOutput cluiOutput = new CluiOutput(clih, builderResourceBundle, loc);
        final String pluginName = (String) parms.get(CS_HA_COMPONENT); 
        if (!isValidCorePlugin(pluginName, cluiOutput, clih)) {
            return 1;
        }
        // Each schedule part falls back to a default when omitted: a new Time() for the start,
        // 14400 for the interval, and WeekdaySet.createWeek() for the days.
        Time startTime = (Time) parms.get(PARM_OPTIONAL_MILITARY_HOUR);
        if (startTime == null) {
            startTime = new Time();
        }
        Long interval = (Long) parms.get(PARM_OPTIONAL_INTERVAL);
        if (interval == null) {
            interval = new Long(14400L);
        }
        WeekdaySet ws = (WeekdaySet) parms.get(PARM_OPTIONAL_DAYS_WEEK);
        if (ws == null) {
            ws = WeekdaySet.createWeek();
        }
        // For example, passing the inactive flag gives isActive false, so the stored DailySchedule
        // is disabled.
        final boolean isActive = parms.get(PARM_ZSWITCH)==null;
        // Unlike the other commands, this one does not contact the host agent; it only writes
        // configuration.
        final DailySchedule ds = new DailySchedule(isActive, startTime, interval.intValue(), ws);
        final ScheduleProperty property;
        if (pluginName.equals("Oracle")) {
            property = new ScheduleProperty(CsCfgManager.ORACLE_SCHEDULE, ds);
        } else if (pluginName.equals("Exchange")) {
            property = new ScheduleProperty(CsCfgManager.EXCHANGE_SCHEDULE, ds); 
        } else {
            cluiOutput.setErrorReturnMsg(clih, "schError1");
            return 1;
        }
        // With a host given, only that host's configuration is updated. Without one, every host
        // loaded from the first StorageDomain is updated.
        Host host = (Host) parms.get(OPT_HOST);
        final String[] errorArgs = new String[1];
        boolean isSetScheduleError = false;
        // A failure for a single host puts that host's name into the error message arguments.
        if (host != null) {
            if (setHostCollectionSchedule(host, property)) {
            } else {
                isSetScheduleError = true;
                errorArgs[0] = host.getName();
            }
        } else {
            // Names of hosts that failed are joined with trailing spaces. For example, failures on
            // hostA and hostB give "hostA hostB ".
            final StringBuffer sb = new StringBuffer();
            boolean isError = false;
            StorageDomain storageDomain = getStorageDomain();
            StorableMap storableMap = storageDomain.loadHosts();
            for (Iterator iterator = storableMap.iterator(); iterator.hasNext();) {
                host = (Host) iterator.next();
                if (setHostCollectionSchedule(host, property)) {
                } else {
                    isSetScheduleError = true;
                    sb.append(host.getName());
                    sb.append(" ");
                }
            }
            // Hosts that succeeded keep the new schedule even when others fail; a single
            // schedError2 message lists only the failures.
            if (isSetScheduleError) errorArgs[0] = sb.toString(); 
        }
        if (isSetScheduleError) {
            cluiOutput.setErrorReturnMsg(clih, "schError2", errorArgs);
            return 1;
        }
        return 0;
    }

    /**
     * Puts the property into the host's configuration and then stores it. An exception from either
     * step returns false instead of propagating, which lets the caller collect failing host names.
     */
    private static boolean setHostCollectionSchedule(Host host, Property prop) {
        final CsCfgManager ccm = CsCfgManager.getInstance();
        final Configuration config = ccm.getHaCfg(host);
        try {
            config.put(prop);
            config.store();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Start data collection for an Oracle/Exchange plugin.
     */
    public static int collect(Parameters parms, Syntax syn, CLISyntaxParserHandler clih, Locale loc) {
        final CluiOutput cluiOutput = new CluiOutput(clih, builderResourceBundle, loc);
        final String pluginName = (String) parms.get(CS_HA_COMPONENT); 
        if (!isValidCorePlugin(pluginName, cluiOutput, clih)) {
            return 1;
        }
        final Host host = (Host) parms.get("commonClay.host");
        if (host == null) {
            cluiOutput.setErrorReturnMsg(clih, "invalidHostError");
            return 1;
        }
        final String hostName = host.getName();
        int errVal = 0;
        SharedJCoreConnection sjcc = null;
        try {
            sjcc = Connections.openSharedConnection(host, "HP SAN Manager HostAgent", 5000L);
            if (!sjcc.isConnected()) {
                // Connection failure in this command is reported with the invalidHostError key.
                cluiOutput.setErrorReturnMsg(clih, "invalidHostError");
                return 1;
            }
            final ClientComponentMgr ccMgr = sjcc.getComponentMgr();
            final Remote remote = ccMgr.getServerInterface(COMPONENT_NAME);
            if (remote == null) {
                cluiOutput.setErrorReturnMsg(clih, "remoteInterfaceError");
                return 1;
            }
            final CollectorIF collector = (CollectorIF) remote;
            final Vector hostPlugins = collector.listPlugins("CORE");
            if (!isValidHostPlugin(pluginName, hostPlugins, cluiOutput, clih)) {
                return 1;
            }
            // The msuid comes from the local framework's service descriptor, reached through the
            // parser handler's component manager, rather than from the remote host.
            final ComponentMgr mgr = clih.getComponentMgr();
            final ServerFramework framework = (ServerFramework) mgr.getFramework();
            final String msuid = framework.getServiceDescriptor().getStringValue(UNIQUE_ID);
            // Requests a "COREDATA" collection for the plugin; a false result is reported as
            // collectionFailedError.
            if (collector.execute(msuid, pluginName, "COREDATA")) {
            } else {
                cluiOutput.setErrorReturnMsg(clih, "collectionFailedError");
                return 1;
            }
        } catch (RemoteException ex) {
            cluiOutput.setErrorReturnMsg(clih, "remoteExceptionError");
            errVal = 1;
        } catch (IOException ex) {
            // Besides the error key, the exception's own message is printed for IO failures.
            cluiOutput.setErrorReturnMsg(clih, "ioExceptionError");
            cluiOutput.printMessage(ex.getMessage());
            errVal = 1;
        }
        return errVal;
    }

    /**
     * List managed applications.
     */
    public static int listManagedApplications(Parameters parms, Syntax syn, CLISyntaxParserHandler clih, Locale loc) {
        final CluiOutput cluiOutput = new CluiOutput(clih);
        final StorageDomain sd = getStorageDomain();
        // The table model is built from the first stored StorageDomain; this command has no error
        // path and returns 0.
        final TableModel tm = CoreManagedApplicationsTableModel.getInstance(sd, loc);
        final Exporter exporter = ExporterFactory.getExporter(tm, parms, syn, clih, loc);
        exporter.export();
        return 0;
    }

    /**
     * List managed application hierarchy.
     */
    public static int listManagedApplicationHierarchy(Parameters parms,
        Syntax syn, CLISyntaxParserHandler clih, Locale loc) {
        CluiOutput cluiOutput = new CluiOutput(clih);
        // A null model means no application parameter was given, and it is reported as
        // sourceError.
        DefaultTableModel tm = getApplicationTableModel(parms, APPLICATION_FOCI, cluiOutput, loc);
        if (tm != null) {
            Exporter exporter = ExporterFactory.getExporter(tm, parms, syn, clih, loc);
            exporter.export();
            return 0;
        } else {
            cluiOutput.setErrorReturnMsg(clih, "sourceError");
            return 1;
        }
    }

    /**
     * Builds an application table from the optional application, focus-list and instance
     * parameters. It returns null when no application is present or when type is not
     * APPLICATION_FOCI.
     */
    public static DefaultTableModel getApplicationTableModel(Parameters parms, int type,
            CluiOutput cluiOutput, Locale loc) {

        StorableObject application = null;
        StorableList focusList = null;
        String focus = null;
        StorableObject instance = null;
        CoreApplicationFocusTableModel aftm = null;

        if (parms.isPresent(APPLICATION)) {
            application = (StorableObject) parms.get(APPLICATION);
        }

        if (parms.isPresent(FOCUS)) {
            focusList = (StorableList) parms.get(FOCUS);
        }

        if (parms.isPresent(INSTANCE)) {
            instance = (StorableObject) parms.get(INSTANCE);
        }

        if (focusList != null) {
            Iterator iter = focusList.iterator();
            if (iter.hasNext()) {
                ApplicationNode node = (ApplicationNode) iter.next();
                focus = node.getType();
            }
        }

        DefaultTableModel dtm = null;

        if (application != null) {

            // Only APPLICATION_FOCI has a case; the focus list and instance are passed through to
            // CoreApplicationFocusTableModel as they are, possibly null.
            switch (type) {
                case APPLICATION_FOCI:
                    aftm = new CoreApplicationFocusTableModel(
                            application, focusList, instance, loc);
                    dtm = aftm.getTableModel();
                    break;
            }
        }
        return dtm;
    }

    /**
     * Sets the error message itself before returning false, so callers only need to return 1.
     */
    private static boolean isValidCorePlugin(String pluginName, CluiOutput cluiOutput, CLISyntaxParserHandler clih) {
        if (CS_HA_PLUGINS.contains(pluginName)) return true;
        cluiOutput.setErrorReturnMsg(clih, "invalidCorePluginError");
        return false;
    }

    /**
     * hostPlugins is the Vector from listPlugins("CORE"); as with the fixed list, the error
     * message is set here on failure.
     */
    private static boolean isValidHostPlugin(String pluginName, Vector hostPlugins, CluiOutput cluiOutput, CLISyntaxParserHandler clih) {
        if (hostPlugins.contains(pluginName)) return true;
        cluiOutput.setErrorReturnMsg(clih, "invalidHostPluginError");
        return false;
    }

    /**
     * Loads the first stored StorageDomain.
     */
    private static StorageDomain getStorageDomain() {
        // Only the first loaded StorageDomain is used.
        return (StorageDomain) StorableObject.loadAll(
            StorageDomain.class).elementAt(0);
    }

}
