/*
 * Command-line handlers that read and change discovery settings held in the DDTConfig singleton:
 * discovery hosts, SNMP ranges, permitted client hosts, the domain and device polling periods, the
 * storage domain name and a debug flag, plus a command to start discovery. Each public handler
 * takes the parsed Parameters, Syntax, parser handler and Locale, reports problems through a
 * CluiOutput bound to one message bundle, and returns 0 for success or 1 for failure. List
 * settings are changed read-modify-write: get the list under a key, add or remove an entry, then
 * set the same list back under that key. Host strings are classified by findHostNameType before
 * being wrapped in DDTConfig.HostAddress, and SNMP ranges are checked by compareSnmpIpAddress.
 * Listing commands fill a TableModel and pass it to the Exporter that ExporterFactory picks from
 * the parameters.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.ddt.DDTConfig;
import com.hp.sanmgr.cs.ddt.DDTif;
import com.hp.sanmgr.cs.ddt.HostWatcher;
import com.hp.sanmgr.cs.util.TimeFormat;
import com.hp.sanmgr.cs.util.cof.CluiOutput;
import com.hp.sanmgr.cs.util.cof.Exporter;
import com.hp.sanmgr.cs.util.cof.ExporterFactory;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;
import com.hp.sanmgr.model.IpAdapter;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class DdtCluiHandler extends CsCluiCommon
{
    /**
     * Keys under which the syntax parser stores each command argument in Parameters; the handlers
     * fetch argument values with these strings.
     */
    private static final String DISCOVER_HOSTLIST   = "commonClay.optionalHostList.hostList";
    public static final String ADDRESS             = "commonClay.snmpRangeStart";
    public static final String OPTIONAL_ADDRESS    = "commonClay.optionalSnmpRangeEnd.address";
    public static final String READ_COMMUNITY      = "common.readCommunity.forRead";
    public static final String WRITE_COMMUNITY     = "common.writeCommunity.forWrite";
    public static final String STORAGE_DOMAIN_NAME = "common.storageDomain";
    public static final String DDT_HOST            = "common.hostString";
    public static final String POLLING_PERIOD_MINUTES = "ddt.devicePollingMinutes";
    public static final String DISCOVERY_STATE     = "core_discovery_support.discoveryState";
    
    /**
     * Bundle that every CluiOutput here resolves message keys such as "invalidHost1" against.
     */
    private static final String ddtOutputBundle = "com.hp.sanmgr.cs.clui.handlers.resource.CsCluiMessages";

    // Check hostname parameter is a name or an address
    public static int findHostNameType(String hostname) {  
        // Walks the dot-separated segments in order and stops at the first deciding one: a
        // non-numeric segment gives 0 (name), a number outside 0..255 gives -1, and all numeric in
        // range gives 1. Order matters: "300.abc" gives -1 because 300 is seen first, while
        // "abc.300" gives 0. The segment count is not checked, so "10" gives 1, and "-1" parses as
        // a negative number and gives -1.
        StringTokenizer st = new StringTokenizer(hostname, ".");
        int val;
        String seg;
        while (st.hasMoreTokens()) {
            seg = st.nextToken();
            try {
                val = Integer.parseInt(seg);
                if (val < 0 || val > 255) {
                    return -1; // invalid address.
                }
            } catch (NumberFormatException ex) { // assume this is a host name
                return 0;
            }
        }
        return 1;  // IP value
    }

    /**
     * Validates the host string and appends it to the discoveryHosts list; an invalid host and any
     * exception while reading or writing the setting both end in an error message and a return of
     * 1.
     */
    public static int addDiscoveryHost(Parameters parameters,  Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
        String hostname;
        int type;
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);

        hostname = (String)parameters.get(DDT_HOST);
        type = findHostNameType(hostname);
        if (type == -1) {
            cluiOutput.setErrorReturnMsg(handler, "invalidHost1");
            return 1;
        }
            
        // The type from findHostNameType, 0 for a name or 1 for an address, is kept with the host
        // string.
        DDTConfig.HostAddress host = new DDTConfig.HostAddress(type, hostname);
        DDTConfig ddtInstance = DDTConfig.getInstance();
        try {
            // The fetched list is changed locally and only takes effect in the configuration
            // through the set call; duplicates are not checked, so adding the same host twice
            // stores two entries.
            List l = (List)ddtInstance.get("discoveryHosts");
            l.add(host);
            ddtInstance.set("discoveryHosts", l);
        }
        catch (Exception ex) {
            cluiOutput.setErrorReturnMsg(handler, "addHostException1");
            return 1;
        }
        return 0;
    }
  
    /**
     * Builds an SNMP range from a start address, an optional end address and optional read and
     * write communities, then appends it to the discoverySNMPs list.
     */
    public static int addDiscoverySnmpRange(Parameters parameters,  Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
        String ipAddress;
        String endAddress;
        String readCom;
        String writeCom;
        DDTConfig.SnmpRange range;
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);

        ipAddress   = (String)parameters.get(ADDRESS);
        endAddress  = (String)parameters.get(OPTIONAL_ADDRESS);
        readCom     = (String)parameters.get(READ_COMMUNITY);
        writeCom    = (String)parameters.get(WRITE_COMMUNITY);

        // Omitted communities fall back to "public" for reading and "private" for writing.
        if (readCom == null) {
            readCom  = "public";
        }
        if (writeCom == null) {
            writeCom = "private";
        }

        // A range is validated only when an end address is given; compareSnmpIpAddress requires
        // identical first three segments and a last start segment no greater than the last end
        // segment.
        if (endAddress != null && 
            !compareSnmpIpAddress(ipAddress, endAddress)) {
            cluiOutput.setErrorReturnMsg(handler, "invalidSnmpRange1");
            return 1;
        }
        // Without an end address the three-argument constructor records a single-address range.
        if (endAddress == null) {
            range = new DDTConfig.SnmpRange(ipAddress, readCom, writeCom);
        }
        else {
            range = new DDTConfig.SnmpRange(ipAddress, endAddress, readCom, writeCom);
        }
        DDTConfig ddtInstance = DDTConfig.getInstance();
        try {
            List l = (List)ddtInstance.get("discoverySNMPs");
            l.add(range);
            ddtInstance.set("discoverySNMPs", l);
        }
        catch (Exception ex) {
            cluiOutput.setErrorReturnMsg(handler, "addSnmpRangeFailure1");
            return 1;
        }
        return 0;
    }
    
    /**
     * Same flow as addDiscoveryHost but on the authorizedClients list, with a distinct error
     * message per exception type.
     */
    public static  int addPermittedHost(Parameters parameters,  Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
        int type;
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);

        DDTConfig ddtInstance = DDTConfig.getInstance();
        String hostname = (String)parameters.get(DDT_HOST);
        type = findHostNameType(hostname);

        if (type == -1) {
            cluiOutput.setErrorReturnMsg(handler, "invalidHost1");
            return 1;
        }
        
        try {
            List l = (List)ddtInstance.get("authorizedClients");
            DDTConfig.HostAddress host;
            host = new DDTConfig.HostAddress(type, hostname);
            l.add(host);
            ddtInstance.set("authorizedClients", l);
        } catch (DDTConfig.FailedUpdateException ex) {
                cluiOutput.setErrorReturnMsg(handler, "addPermitHostEx1");
                return 1;
        } catch (DDTConfig.FailedAccessException ex) {
                cluiOutput.setErrorReturnMsg(handler, "addPermitHostEx2");
                return 1;
        } catch (UnsupportedOperationException ex) {
                cluiOutput.setErrorReturnMsg(handler, "addPermitHostEx3");
                return 1;
        }
        return 0;
    }
    
    private static boolean compareSnmpIpAddress(String startIp, String endIp) {
        StringTokenizer startIpTokenizer = new StringTokenizer(startIp,".");
        StringTokenizer endIpTokenizer = new StringTokenizer(endIp,".");
        String startIpSegment;
        String endIpSegment;  
        int i;
        int startIpValue = 0;
        int endIpValue = 0;

        for (i = 0; i < 3 && startIpTokenizer.hasMoreTokens(); i++) {
            startIpSegment = startIpTokenizer.nextToken();
            endIpSegment = endIpTokenizer.nextToken();
            if (!startIpSegment.equals(endIpSegment)) {
                return false;
            }
        }
        // Only the last segment is parsed, so "9" and "20" compare numerically rather than by
        // text; a non-numeric last segment makes the range invalid.
        try { 
            startIpValue = Integer.parseInt(startIpTokenizer.nextToken());
            endIpValue = Integer.parseInt(endIpTokenizer.nextToken());
        } catch (NumberFormatException ex) {
            return false;
        }
        if (startIpValue > endIpValue) {
                return false;
        }
        return true;        
    }
    
    /**
     * With a host list, asks HostWatcher to revisit each listed host by its device's unique id;
     * without one, asks the DDT server interface to run a full discovery cycle.
     */
    public static int discover(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException
    {
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);

        if (parameters.isPresent(DISCOVER_HOSTLIST)) {
            // The parser delivers the host list as a Vector of IpAdapter objects.
            Vector hostList = (Vector)parameters.get(DISCOVER_HOSTLIST);
               
            for (int i = 0; i < hostList.size(); i++) {
                IpAdapter ipa = (IpAdapter)hostList.elementAt(i);
                String hostUID = ipa.getDevice().getUniqueId();
                HostWatcher.getInstance().revisitHost(hostUID);
            }
        }
        else {
            // No DDT interface registered with the component manager is reported as an error
            // rather than failing later on a null reference.
            DDTif ddt = (DDTif)handler.getComponentMgr().getServerInterface("DDT");
            if (ddt == null) {
                cluiOutput.setErrorReturnMsg(handler, "dscNoDDT");
                return 1;
            }

            try {
                ddt.triggerCycle();
            }
            catch (RemoteException re) {
                cluiOutput.setErrorReturnMsg(handler, "dscErr");
                return 1;
            }
        }
        return 0;
    }
    
    /**
     * Prints the domain discovery period as formatted time; setDomainDiscoveryPeriod stores this
     * value in seconds, so it is passed to TimeFormat unscaled.
     */
    public static int getDomainDiscoveryPeriod(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);
        
        DDTConfig ddtInstance = DDTConfig.getInstance();
        try
        {
	    Long l = (Long)ddtInstance.get("domainPeriod");
	    TimeFormat time = TimeFormat.getTimeFormatFromSecond(l);
	    cluiOutput.printMessage(time.toString(cluiOutput.getResourceBundle()));
        }
        catch (DDTConfig.FailedAccessException ex)
        {
            cluiOutput.setErrorReturnMsg(handler, "getdomaindiscoveryEx1");
            return 1;
        }
	    
        return 0;
    }
    
    /**
     * Prints the device polling period as formatted time; setDevicePollingPeriod stores this value
     * in milliseconds.
     */
    public static int getDevicePollingPeriod(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);
        
        try 
        {    
	    DDTConfig ddtInstance = DDTConfig.getInstance();
	    Long l = (Long)ddtInstance.get("devicePeriod");

	    // Converts milliseconds to seconds for TimeFormat: a 5-minute setting is stored as 300000
	    // and formatted from 300.
	    TimeFormat time = TimeFormat.getTimeFormatFromSecond(l.longValue() / 1000);
	    cluiOutput.printMessage(time.toString(cluiOutput.getResourceBundle()));
        }
        catch (DDTConfig.FailedAccessException ex)
        {
            cluiOutput.setErrorReturnMsg(handler, "getDevicePolingPeriodEx1");
            return 1;
        }
	    
        return 0;
    }
    
    /**
     * Prints the storage domain name exactly as stored under "domain".
     */
    public static int getStorageDomain(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException  {
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);
        
        try {
            DDTConfig ddtInstance = DDTConfig.getInstance();
            String domainName = (String)ddtInstance.get("domain");
            cluiOutput.printMessage(domainName);
        } 
        catch (DDTConfig.FailedAccessException ex) {
            cluiOutput.setErrorReturnMsg(handler, "gsdEx1");
            return 1;
        }
        return 0;
    }

    /**
     * Exports the discovery hosts as a one-column table with a localized "hostname" header and one
     * row per HostAddress.
     */
    public static int listDiscoveryHosts(Parameters parameters,  Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);

        DDTConfig ddtInstance = DDTConfig.getInstance();
        try {
            List l = (List)ddtInstance.get("discoveryHosts");
            DefaultTableModel tm = new javax.swing.table.DefaultTableModel();
            tm.addColumn(cluiOutput.getBundleString("hostname"));
            
            for (Iterator iterator = l.iterator(); iterator.hasNext();) {
                DDTConfig.HostAddress host = 
                    (DDTConfig.HostAddress)iterator.next();
                Object objs [] = {host.getHost()}; 
                tm.addRow(objs);
            }  
            // The exporter is chosen from the command parameters, so the output format is decided
            // there, not in this handler.
            Exporter exporter = ExporterFactory.getExporter(tm, parameters, syntax, handler, locale);
            exporter.export();
        }
        catch (DDTConfig.FailedAccessException ex) {
            cluiOutput.setErrorReturnMsg(handler, "ldhEx1");
            return 1;
        }
        return 0;
    }
    
    /**
     * Exports the SNMP ranges through SnmpRangeTableModel, which adapts the stored list for the
     * exporter.
     */
    public static  int listDiscoverySnmpRanges(Parameters parameters,  Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);

        DDTConfig ddtInstance = DDTConfig.getInstance();
        
        try {
            List l = (List)ddtInstance.get("discoverySNMPs");
            TableModel tableModel = new SnmpRangeTableModel(l, locale);
            Exporter exporter = ExporterFactory.getExporter(tableModel, parameters, syntax, handler, locale);
            exporter.export();
        }
        catch (DDTConfig.FailedAccessException ex) {
            cluiOutput.setErrorReturnMsg(handler, "ldsrEx1");
            return 1;
        }
        return 0;
    }
    
    /**
     * Exports the permitted client hosts as a one-column table, the same layout as
     * listDiscoveryHosts.
     */
    public static int listPermittedHosts(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException
    {
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);
        
        DDTConfig ddtInstance = DDTConfig.getInstance();
        try {
            List hosts = (List) ddtInstance.get("authorizedClients");
            DefaultTableModel tm = new DefaultTableModel();
            tm.addColumn(cluiOutput.getBundleString("hostname"));
            
            Iterator iterator = hosts.iterator();
            // One array is reused for every row; DefaultTableModel.addRow copies its contents into
            // a new row, so rows do not share data.
            String[] objs = new String[1];
            while (iterator.hasNext()) {
                DDTConfig.HostAddress host = (DDTConfig.HostAddress)iterator.next();
                objs[0] = host.getHost();
                tm.addRow(objs);
            }
            Exporter exporter = ExporterFactory.getExporter(tm, parameters, syntax, handler, locale);
            exporter.export();
        }
        catch (DDTConfig.FailedAccessException ex) {
            cluiOutput.setErrorReturnMsg(handler, "lphEx1");
            return 1;
        }
        return 0;
    }
    
    /**
     * Removes a discovery host matched by equality of a freshly built HostAddress. If no entry
     * matches, it prints a message naming the host and still returns 0, and the setting is written
     * back only when something was removed.
     */
    public static int removeDiscoveryHost(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException
    {
        int type;
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);
        try 
        {
            String hostname = (String)parameters.get(DDT_HOST);
            type = findHostNameType(hostname);
            if (type == -1) 
            {
                cluiOutput.setErrorReturnMsg(handler, "invalidHost1");
                return 1;
            }
            DDTConfig.HostAddress host;
            host = new DDTConfig.HostAddress(type, hostname);
            DDTConfig ddtInstance = DDTConfig.getInstance();
            List l = (List)ddtInstance.get("discoveryHosts");
            if (l.remove(host))
                ddtInstance.set("discoveryHosts", l);
            else
                cluiOutput.printFormattedMessage("rdhEx1", hostname);
        }
        catch (DDTConfig.FailedUpdateException ex) 
        {
            cluiOutput.setErrorReturnMsg(handler, "rdhEx2");
            return 1;
        }
        catch (DDTConfig.FailedAccessException ex) 
        {
            cluiOutput.setErrorReturnMsg(handler, "rdhEx3");
            return 1;
        } catch (UnsupportedOperationException ex) {
            cluiOutput.setErrorReturnMsg(handler, "unsupportremove");
            return 1;
        }
        return 0;
    }
    
    /**
     * Removes the first SNMP range whose start and end addresses match the arguments; communities
     * play no part in the match. If nothing matches, it prints a message and returns 1.
     */
    public static  int removeDiscoverySnmpRange(Parameters parameters,  Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);

        String address    = (String)parameters.get(ADDRESS);
        String endAddress = (String)parameters.get(OPTIONAL_ADDRESS);
        DDTConfig ddtInstance = DDTConfig.getInstance();
        try {
            List l = (List)ddtInstance.get("discoverySNMPs");
            for (Iterator iterator = l.iterator(); iterator.hasNext();) {
                DDTConfig.SnmpRange range = (DDTConfig.SnmpRange)iterator.next();
                String snmpRangeEndAddress = range.getEndRange(); 
                // A stored range without an end address matches only when no end address was
                // given, and vice versa.
                boolean isEquals = (snmpRangeEndAddress == null)? (endAddress == null):snmpRangeEndAddress.equals(endAddress);
                       
                if(range.getStartRange().equals(address) && isEquals){
                    // Returning right after the removal also stops the iteration, which would
                    // otherwise continue over a list that was just changed under the iterator.
                    l.remove(range);
    		    ddtInstance.set("discoverySNMPs", l);
    		    return 0;
                }
            } 
            cluiOutput.printMessage(cluiOutput.getBundleString("rdsrEx1"));
        }
        catch (DDTConfig.FailedAccessException ex) {
            cluiOutput.setErrorReturnMsg(handler, "rdsrEx2");
            return 1;
        }
        catch (DDTConfig.FailedUpdateException ex) {
            cluiOutput.setErrorReturnMsg(handler, "rdsrEx3");
            return 1;
        }
        catch (UnsupportedOperationException ex) {
            cluiOutput.setErrorReturnMsg(handler, "unsupportremove");
            return 1;
        }
        return 1;
    }
    
    /**
     * Like removeDiscoveryHost, but a host that is not in the list is an error: the message names
     * the host and the result is 1.
     */
    public static  int removePermittedHost(Parameters parameters,Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
        int type;
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);

        String hostname = (String)parameters.get(DDT_HOST);
        type = findHostNameType(hostname);
        if (type == -1) {
            cluiOutput.setErrorReturnMsg(handler, "invalidHost1");
            return 1;
        }
        try {
            DDTConfig ddtInstance = DDTConfig.getInstance();
            List l = (List)ddtInstance.get("authorizedClients");
            DDTConfig.HostAddress host;
            host = new DDTConfig.HostAddress(type, hostname);
            if (l.remove(host)) {
                ddtInstance.set("authorizedClients", l);
            } else {
                String[] arr = new String[1];
                arr[0] = hostname;
                cluiOutput.setErrorReturnMsg(handler, "rphEx1", arr);
                return 1;
            }
        } catch (DDTConfig.FailedUpdateException ex) {
                cluiOutput.setErrorReturnMsg(handler, "rphEx2");
                return 1;
        } catch (DDTConfig.FailedAccessException ex) {
                cluiOutput.setErrorReturnMsg(handler, "rphEx3");
                return 1;
        } catch (UnsupportedOperationException ex) {
                cluiOutput.setErrorReturnMsg(handler, "unsupportremove");
                return 1;
        }
        return 0;
    }
    
    /**
     * Takes the period in minutes and stores it in seconds: 15 minutes is stored as 900.
     */
    public static int setDomainDiscoveryPeriod(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);

        Long minutes = (Long)parameters.get("common.minutes");
        // The multiplication is done in long, so large minute counts do not wrap as int would.
        Long period = new Long(minutes.longValue() * 60);
        
        try {
            DDTConfig ddtInstance = DDTConfig.getInstance();
            ddtInstance.set("domainPeriod", period);
        } catch (DDTConfig.FailedUpdateException ex) {
            cluiOutput.setErrorReturnMsg(handler, "sddpEx1");
            return 1;
        } catch (UnsupportedOperationException ex) {
            cluiOutput.setErrorReturnMsg(handler, "unsupportupdate");
            return 1;
        }
        return 0;
    }

    /**
     * Takes the period in minutes and stores it in milliseconds: 5 minutes is stored as 300000.
     */
    public static int setDevicePollingPeriod(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException
    {
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);

        Long minutes = (Long)parameters.get(POLLING_PERIOD_MINUTES);
        Long period = new Long(minutes.longValue() * 60 * 1000);
        try 
        {
            DDTConfig ddtInstance = DDTConfig.getInstance();
            ddtInstance.set("devicePeriod", period);
        } 
        catch (DDTConfig.FailedUpdateException ex) 
        {
            cluiOutput.setErrorReturnMsg(handler, "sdppEx1");
            return 1;
        } 
        catch (UnsupportedOperationException ex) 
        {
            cluiOutput.setErrorReturnMsg(handler, "unsupportupdate");
            return 1;
        }
        return 0;
    }
    
    /**
     * Stores the given Boolean as the discovery debug flag.
     */
    public static int setDiscoveryDebug(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);

        Boolean tf = (Boolean)parameters.get(DISCOVERY_STATE);
        try {
            DDTConfig ddtInstance = DDTConfig.getInstance();
            ddtInstance.set("discoveryDebug", tf);
        } catch (DDTConfig.FailedUpdateException ex) {
                cluiOutput.setErrorReturnMsg(handler, "sddEx1");
                return 1;
        } catch (UnsupportedOperationException ex) {
                cluiOutput.setErrorReturnMsg(handler, "unsupportupdate");
                return 1;
        }
        return 0;
    }
    
    /**
     * Updates the storage domain only when a name was supplied; without one it returns 1 and
     * prints no message.
     */
    public static int setStorageDomain(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
        CluiOutput cluiOutput = new CluiOutput(handler, ddtOutputBundle, locale);

        if (parameters.isPresent(STORAGE_DOMAIN_NAME)) {
            String domainName = (String)parameters.get(STORAGE_DOMAIN_NAME);
            DDTConfig ddtInstance = DDTConfig.getInstance();
            try {
                ddtInstance.set("domain", domainName);
            }
            catch (DDTConfig.FailedUpdateException ex) {
                cluiOutput.setErrorReturnMsg(handler, "ssdEx1");
                return 1;
            }
            catch (UnsupportedOperationException ex) {
                cluiOutput.setErrorReturnMsg(handler, "unsupportupdate");
                return 1;
            }
            return 0;
        }
        return 1;
    }
}
