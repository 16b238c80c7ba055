/*
 * Static handlers for the CLI list commands. Each one reads its arguments from Parameters under
 * fixed keys and builds either a TableModel or a StorableIterator with a renderer. It then hands
 * that to ExporterFactory, whose Exporter writes the result for the client. Device and host
 * listings narrow to an organization (Customer) when one is supplied. The volume-group listings
 * choose their scope from host, then organization, then the first stored StorageDomain.
 * Iterator-backed listings close the iterator in a finally block, and every handler returns 0, so
 * problems reach the caller only as thrown exceptions.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.clay.StorableIterator;
import com.hp.clay.StorableObject;
import com.hp.jcore.util.RemoteOutputStreamIF;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.clui.handlers.cof.BridgeTableModel;
import com.hp.sanmgr.cs.clui.handlers.cof.CluiEventLogTableModel;
import com.hp.sanmgr.cs.clui.handlers.cof.CluiFilterTableModel;
import com.hp.sanmgr.cs.clui.handlers.cof.HBAPortsTableModel;
import com.hp.sanmgr.cs.clui.handlers.cof.HBATableModel;
import com.hp.sanmgr.cs.clui.handlers.cof.HostTableModel;
import com.hp.sanmgr.cs.clui.handlers.cof.InterconnectDeviceTableModel;
import com.hp.sanmgr.cs.clui.handlers.cof.LogicalStoragePoolTableModel;
import com.hp.sanmgr.cs.clui.handlers.cof.LogicalUnitRenderer;
import com.hp.sanmgr.cs.clui.handlers.cof.LogicalUnitTableModel;
import com.hp.sanmgr.cs.clui.handlers.cof.NASDeviceTableModel;
import com.hp.sanmgr.cs.clui.handlers.cof.PortRenderer;
import com.hp.sanmgr.cs.clui.handlers.cof.StorageDeviceTableModel;
import com.hp.sanmgr.cs.clui.handlers.cof.VolumeGroupDisksTableModel;
import com.hp.sanmgr.cs.clui.handlers.cof.VolumeGroupVolumesTableModel;
import com.hp.sanmgr.cs.util.cof.CluiOutput;
import com.hp.sanmgr.cs.util.cof.Exporter;
import com.hp.sanmgr.cs.util.cof.ExporterFactory;
import com.hp.sanmgr.cs.util.cof.Renderable;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;
import com.hp.sanmgr.model.Customer;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.InterconnectDevice;
import com.hp.sanmgr.model.LogicalUnit;
import com.hp.sanmgr.model.LogicalUnitProvider;
import com.hp.sanmgr.model.Node;
import com.hp.sanmgr.model.StorageConsumer;
import com.hp.sanmgr.model.StorageDomain;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class ReportCluiHandler extends CsCluiCommon {

    /**
     * Bundle base name shared by the CluiOutput and ResourceBundle lookups for localized column
     * headers and the "no data" messages printed directly to the client.
     */
    private static final String RESOURCE_BUNDLE = "com.hp.sanmgr.cs.clui.handlers.resource.CsCluiMessages";

    /**
     * Return list of events.
     *
     */
    public static int listEvents(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) {
        CluiOutput cluiOutput = new CluiOutput(handler);
        // The event model is built from the parameters as well as the locale, so the same
        // parameter set shapes both the rows and the exporter's output.
        TableModel model = CluiEventLogTableModel.getTableModel(parameters, locale);
        Exporter exporter = ExporterFactory.getExporter(model, parameters, syntax, handler, locale);
        exporter.export();
        return 0;
    }

    /**
     * Return list of filters.
     *
     */
    public static int listFilters(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) {
        CluiOutput cluiOutput = new CluiOutput(handler);
        TableModel model = CluiFilterTableModel.getTableModel(locale);
        Exporter exporter = ExporterFactory.getExporter(model, parameters, syntax, handler, locale);
        exporter.export();
        return 0;
    }

    /**
     * Return list of hosts.
     *
     */
    public static int listHosts(Parameters parms, Syntax syn, CLISyntaxParserHandler handler, Locale locale) {
        CluiOutput cluiOutput = new CluiOutput(handler);
        // The organization argument is optional; when present the Customer-specific model overload
        // is used, otherwise the locale-only overload.
        Customer c = (Customer) parms.get("commonClay.optionalOrganizationId.organizationId");
        TableModel model = null;
        if (c != null) {
            model = HostTableModel.getTableModel(c, locale);
        }
        else {
            model = HostTableModel.getTableModel(locale);
        }
        Exporter exporter = ExporterFactory.getExporter(model, parms, syn, handler, locale);
        exporter.export();

        return 0;
    }

    /* ==================================================
     * Return list of host adapters.
     * ================================================== */
    public static int listHostAdapters(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale)
    throws RemoteException {

        Host h = (Host) parameters.get("commonClay.host");
        CluiOutput cluiOutput = new CluiOutput(handler);
        TableModel model = null;
        // The host comes from the "commonClay.host" key and is passed straight to the model
        // without a null check.
        model = HBATableModel.getTableModel(h,locale);
        Exporter exporter = ExporterFactory.getExporter(model, parameters, syntax, handler, locale);
        exporter.export();
        return 0;
    }

    /**
     * Return list of host disks.
     *
     */
    public static int listHostDisks(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale)
    throws RemoteException {

        CluiOutput cluiOutput = new CluiOutput(handler);

        Host h = (Host) parameters.get("commonClay.host");
        // Host disks are presented as a LogicalUnit table for the given host.
        TableModel model = LogicalUnitTableModel.getTableModel(h, locale);
        Exporter exporter = ExporterFactory.getExporter(model, parameters, syntax, handler, locale);
        exporter.export();

        return 0;
    }

    /* ==================================================
     * List the file systems on a host
     * ================================================== */
    public static int listHostVolumes(Parameters parms, Syntax syn, CLISyntaxParserHandler handler, Locale loc)
    throws RemoteException {

        Host host = (Host) parms.get("commonClay.host");
        // The bundle-aware CluiOutput constructor is used here so getBundleString can resolve the
        // "volume" column header in locale loc.
        CluiOutput cluiOutput = new CluiOutput(handler, RESOURCE_BUNDLE, loc);

        DefaultTableModel tm = new DefaultTableModel();
        tm.addColumn(cluiOutput.getBundleString("volume"));

        // Builds one single-column row per storage consumer: the mount point when it is non-empty,
        // otherwise the device file; a consumer with an empty mount point and device file
        // /dev/dsk/c1t0d0 shows that path.
        for (Iterator iterator = host.getStorageConsumers().iterator(); iterator.hasNext(); ) {
            String[] row = new String[1];
            StorageConsumer sc = (StorageConsumer) iterator.next();

            row[0] = sc.getMountPoint();
            if ((row[0] == null) || row[0].equals("")) {
                row[0] = sc.getDeviceFile();
            }
            tm.addRow(row);
        }

        // The hand-built DefaultTableModel goes through the same exporter path as the prebuilt
        // models, so the usual output options apply to it.
        Exporter exporter = ExporterFactory.getExporter(tm, parms, syn, handler, loc);
        exporter.export();

        return 0;
    }

    /**
     * Return list of interconnect devices.
     *
     */
    public static int listInterconnectDevices(Parameters parms, Syntax syn, CLISyntaxParserHandler handler, Locale locale)
    throws RemoteException {
        CluiOutput cluiOutput = new CluiOutput(handler);
        // Same optional-organization choice as listHosts: Customer-specific model when given,
        // locale-only model otherwise.
        Customer c = (Customer) parms.get("commonClay.optionalOrganizationId.organizationId");
        TableModel model = null;
        if (c != null) {
            model = InterconnectDeviceTableModel.getTableModel(c, locale);
        }
        else {
            model = InterconnectDeviceTableModel.getTableModel(locale);
        }
        Exporter exporter = ExporterFactory.getExporter(model, parms, syn, handler, locale);
        exporter.export();

        return 0;
    }

    /* ==================================================
    * List the ports on a interconnect device.
    * ================================================== */
    public static int listInterconnectPorts(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale)
    throws RemoteException {

        InterconnectDevice device = (InterconnectDevice) parameters.get("commonClay.interconnectDevice");

        // Ports are streamed from an iterator rather than loaded into a table; the iterator is
        // closed in the finally block below so it is released even if export throws.
        StorableIterator iteration = device.getPortsIterator();

        // PortRenderer turns each port into a row using its DEFAULT_FIELDS column set.
        Renderable renderer = new PortRenderer(PortRenderer.DEFAULT_FIELDS, locale);

        // This factory overload takes the iterator plus renderer, so rows are rendered as the
        // exporter walks the iteration.
        Exporter exporter = ExporterFactory.getExporter(iteration, renderer, parameters, syntax, handler, locale);
        try {
            exporter.export();
        } finally {
            iteration.close();
        }

        return 0;

    }

    /**
     * Return list of NAS devices.
     *
     */
    public static int listNASDevices(Parameters parms, Syntax syn, CLISyntaxParserHandler handler, Locale locale)
    throws RemoteException {
        CluiOutput cluiOutput = new CluiOutput(handler);
        Customer c = (Customer) parms.get("commonClay.optionalOrganizationId.organizationId");
        TableModel model = null;
        if (c != null) {
            model = NASDeviceTableModel.getTableModel(c, locale);
        }
        else {
            model = NASDeviceTableModel.getTableModel(locale);
        }
        Exporter exporter = ExporterFactory.getExporter(model, parms, syn, handler, locale);
        exporter.export();

        return 0;
    }

    /**
     * Return list of storage devices.
     *
     */
    public static int listStorageDevices(Parameters parms, Syntax syn, CLISyntaxParserHandler handler, Locale locale)
    throws RemoteException {

        CluiOutput cluiOutput = new CluiOutput(handler);
        // Organization filter works as in the other device listings.
        Customer c = (Customer) parms.get("commonClay.optionalOrganizationId.organizationId");
        TableModel model = null;

        if (c != null) {
            model = StorageDeviceTableModel.getTableModel(c, locale);
        }
        else {
            model = StorageDeviceTableModel.getTableModel(locale);
        }

        Exporter exporter = ExporterFactory.getExporter(model, parms, syn, handler, locale);
        exporter.export();

        return 0;
    }

    /**
     * Return list of bridges.
     *
     */
    public static int listBridges(Parameters parms, Syntax syn, CLISyntaxParserHandler handler, Locale locale)
    throws RemoteException {
        CluiOutput cluiOutput = new CluiOutput(handler);
        // Organization filter works as in the other device listings.
        Customer c = (Customer) parms.get("commonClay.optionalOrganizationId.organizationId");
        TableModel model = null;
        if (c != null) {
            model = BridgeTableModel.getTableModel(c, locale);
        }
        else {
            model = BridgeTableModel.getTableModel(locale);
        }
        Exporter exporter = ExporterFactory.getExporter(model, parms, syn, handler, locale);
        exporter.export();

        return 0;
    }

    /* ==================================================
    * Return list of all storage device LUNS.
    * ================================================== */
    public static int listStorageLuns(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale)
    throws RemoteException {

        CluiOutput cluiOutput = new CluiOutput(handler);

        // Stays -1 when no byte-size choice is given; otherwise the chosen integer is passed to
        // LogicalUnitRenderer unchanged.
        int sizeOutput = -1;
        if (parameters.isPresent("commonClay.byteSizeChoice.byteStringChoices")) {
            sizeOutput = ((Integer) parameters.get("commonClay.byteSizeChoice.byteStringChoices")).intValue();
        }
        // Fixed column set for the LUN listing, in this order.
        String[] fields = {"lunId", "label", "device","size"};
        LogicalUnitRenderer r = new LogicalUnitRenderer(fields, locale, sizeOutput);
        // The renderer maps the user-facing sort field name to the model field name, which is
        // handed to the loaders below so ordering comes from the load itself.
        String sortField = r.getModelSortField((String) parameters.get("common.optionalSortField.sortField"));
        // Ascending order unless the descending flag is present.
        boolean isAscending = !parameters.isPresent("common.descendingFlag");

        LogicalUnitProvider dev = (LogicalUnitProvider) parameters.get("commonClay.optionalLogicalUnitProvider.device");
        StorableIterator iterator ;
        // With a device given only its logical units are iterated; without one every stored
        // LogicalUnit is loaded, using the same sort field and direction either way.
        if (dev != null) {
            iterator = dev.getLogicalUnitsIterator(sortField, isAscending);
        }
        else {
            iterator = StorableObject.loadAllIterator(LogicalUnit.class,
                sortField, isAscending);
        }
        Exporter exporter = ExporterFactory.getExporter(iterator, r, parameters,
            syntax, handler, locale);
        // The iterator is closed in finally so it is released even when export throws.
        try {
            exporter.export();
        } finally {
            iterator.close();
        }

        return 0;
    }

    public static int listHostAdapterPorts(Parameters parameters,
                                           Syntax syntax,
                                           CLISyntaxParserHandler handler,
                                           Locale locale)
    throws RemoteException{
        // The "commonClay.hba" value is used as a Node, whose name also feeds the no-ports message
        // below.
        Node node = (Node) parameters.get("commonClay.hba");

        CluiOutput cluiOutput = new CluiOutput(handler);
        ResourceBundle res = ResourceBundle.getBundle(RESOURCE_BUNDLE,locale);
        TableModel model = null;
        model = HBAPortsTableModel.getTableModel(node,locale);
        // A null model is taken to mean the adapter has no ports; any {0} in the "noHbaPorts" text
        // receives the node name through MessageFormat.
        if(model != null){
            Exporter exporter = ExporterFactory.getExporter(model, parameters, syntax, handler, locale);
            exporter.export();
        }
        else {
            // The message is written directly to the client's output stream, not through an
            // Exporter, so export options do not shape it.
            RemoteOutputStreamIF cout = handler.getClient().getOutputStream();
             cout.println(MessageFormat.format(res.getString("noHbaPorts"), node.getName()));

        }

        return 0;
    }

    public static int listHostVolumeGroups(Parameters parameters,
            Syntax syntax,
            CLISyntaxParserHandler handler,
            Locale locale) throws RemoteException {

        StorableObject parent = null;

        CluiOutput clo = new CluiOutput(handler);

        ResourceBundle res = ResourceBundle.getBundle(RESOURCE_BUNDLE, locale);

        // Scope precedence is host, then organization, then the default storage domain; when both
        // a host and an organization are supplied, the host wins.
        if (parameters.isPresent("commonClay.optionalHost.host")) {
            parent = (StorableObject) parameters.get("commonClay.optionalHost.host");
        }
        else if (parameters.isPresent("commonClay.optionalOrganizationId.organizationId")) {
            parent = (StorableObject) parameters.get("commonClay.optionalOrganizationId.organizationId");
        }
        else {
            parent = getStorageDomain();
        }

        TableModel model = null;
        // The model builder receives the parent only as a StorableObject, so the same call covers
        // host, Customer and StorageDomain scopes.
        model = LogicalStoragePoolTableModel.getTableModel(parent, locale);
        // A null model means no volume groups in scope, and the localized "noVolumeGroups" line is
        // printed instead.
        if (model != null) {
            Exporter exporter = ExporterFactory.getExporter(model, parameters, syntax, handler, locale);
            exporter.export();
        }
        else {
            RemoteOutputStreamIF cout = handler.getClient().getOutputStream();
            cout.println(res.getString("noVolumeGroups"));
        }

        return 0;
    }

    public static int listHostVolumeGroupVolumes(Parameters parameters,
            Syntax syntax,
            CLISyntaxParserHandler handler,
            Locale locale) throws RemoteException {

        TableModel tm = null;
        Customer customer = null;

        CluiOutput clo = new CluiOutput(handler);

        ResourceBundle res = ResourceBundle.getBundle(RESOURCE_BUNDLE, locale);

        // Same host, then organization, then storage domain precedence as listHostVolumeGroups,
        // but each scope calls its own typed getInstance overload.
        if (parameters.isPresent("commonClay.optionalHost.host")) {
            Host host = (Host) parameters.get("commonClay.optionalHost.host");
            tm = VolumeGroupVolumesTableModel.getInstance(host, locale);
        }
        else if (parameters.isPresent("commonClay.optionalOrganizationId.organizationId")) {
            customer = (Customer) parameters.get("commonClay.optionalOrganizationId.organizationId");
            tm = VolumeGroupVolumesTableModel.getInstance(customer, locale);
        }
        else {
            StorageDomain domain = getStorageDomain();
            tm = VolumeGroupVolumesTableModel.getInstance(domain, locale);
        }

        // A null model falls back to the same "noVolumeGroups" message used by the other
        // volume-group listings.
        if (tm != null) {
            Exporter exporter = ExporterFactory.getExporter(tm, parameters, syntax, handler, locale);
            exporter.export();
        }
        else {
            RemoteOutputStreamIF cout = handler.getClient().getOutputStream();
            cout.println(res.getString("noVolumeGroups"));
        }

        return 0;
    }

    public static int listHostVolumeGroupDisks(Parameters parameters,
            Syntax syntax,
            CLISyntaxParserHandler handler,
            Locale locale) throws RemoteException {

        TableModel tm = null;
        Customer customer = null;

        CluiOutput clo = new CluiOutput(handler);

        ResourceBundle res = ResourceBundle.getBundle(RESOURCE_BUNDLE, locale);

        // Same scope precedence and typed getInstance overloads as listHostVolumeGroupVolumes,
        // here for the disks backing the volume groups.
        if (parameters.isPresent("commonClay.optionalHost.host")) {
            Host host = (Host) parameters.get("commonClay.optionalHost.host");
            tm = VolumeGroupDisksTableModel.getInstance(host, locale);
        }
        else if (parameters.isPresent("commonClay.optionalOrganizationId.organizationId")) {
            customer = (Customer) parameters.get("commonClay.optionalOrganizationId.organizationId");
            tm = VolumeGroupDisksTableModel.getInstance(customer, locale);
        }
        else {
            StorageDomain domain = getStorageDomain();
            tm = VolumeGroupDisksTableModel.getInstance(domain, locale);
        }

        // A null model prints the shared "noVolumeGroups" message rather than an empty table.
        if (tm != null) {
            Exporter exporter = ExporterFactory.getExporter(tm, parameters, syntax, handler, locale);
            exporter.export();
        }
        else {
            RemoteOutputStreamIF cout = handler.getClient().getOutputStream();
            cout.println(res.getString("noVolumeGroups"));
        }

        return 0;
    }

    /**
     * Returns the first element of loadAll for StorageDomain; callers rely on at least one domain
     * being stored, and which one comes first is decided by loadAll's ordering.
     */
    private static StorageDomain getStorageDomain() {

        return (StorageDomain) StorableObject.loadAll(StorageDomain.class).elementAt(0);
    }

}
