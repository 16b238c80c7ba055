/*
 * Implements static command-line handlers for a host agent, each taking the parsed Parameters,
 * Syntax, handler and Locale and returning 0 on success or 1 after recording a localized error
 * through CluiOutput. Configuration commands read a Vector from the HostAgentConfig singleton
 * under "authorizedClients" or "domainNames", change it, and write it back with set. Discovery,
 * polling and adapter commands look up the "Dial_IfServer" component through the handler's
 * ComponentMgr and call DialServer. Collection commands use the "CollectorComponent" interface and
 * check names against the plugins it lists under "CORE". getStatus polls a fixed set of core
 * components and folds their status codes into one result with the nested ComponentStatusSeverity.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.framework.ComponentStatusIF;
import com.hp.jcore.framework.ServerFramework;
import com.hp.jcore.framework.StatusContainer;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.plugin.CollectorIF;
import com.hp.sanmgr.cs.util.TimeFormat;
import com.hp.sanmgr.cs.util.cof.CluiOutput;
import com.hp.sanmgr.cs.util.cof.Exporter;
import com.hp.sanmgr.cs.util.cof.ExporterFactory;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;
import com.hp.sanmgr.hostagent.dial.DialServer;
import com.hp.sanmgr.hostagent.hostserver.HostAgentConfig;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class HostAgentCluiHandler extends CsCluiCommon{
    /**
     * Parameter key used to fetch the host name for the permitted-host add and remove commands.
     */
    public static final String HOST_HA = "common.hostString";
    /**
     * Parameter key used to fetch the storage domain name for the domain add and remove commands.
     */
    public static final String DOMAIN_HA = "common.storageDomain";

    /**
     * Resource bundle that the CluiOutput instances use to look up column headers and error
     * message keys.
     */
    private static final String haOutputBundle = "com.hp.sanmgr.cs.clui.handlers.resource.CsCluiMessages";

    /**
     * Components that abortCollection tries in turn when no single component is named; it holds
     * the same names as CS_HA_PLUGINS.
     */
    public static final String[] CS_COMPONENTS = {"Exchange", "Oracle"};
    /**
     * Fixed list of collection plugin names that listHostCollectionTypes walks and
     * isValidCorePlugin checks against.
     */
    private static final List CS_HA_PLUGINS =  Arrays.asList(new String[]{"Exchange", "Oracle"});

    protected HostAgentCluiHandler(){ //suppress constructor for utility class
    }

    /**
     * Builds a one-column table holding each name from CS_HA_PLUGINS that the collector reports
     * under "CORE", then exports it; fails with 1 if the collector is not registered or the remote
     * call fails.
     */
    public static int listHostCollectionTypes (Parameters parms, Syntax syn,
						CLISyntaxParserHandler clih, Locale loc){
	CluiOutput cluiOutput = new CluiOutput(clih, haOutputBundle, loc);
        DefaultTableModel dtm = new DefaultTableModel();
        dtm.addColumn(cluiOutput.getBundleString("collectionTypeHeader"));

	String pluginName=null, compName=null;
        // One-element array reused as the row for each addRow; DefaultTableModel.addRow copies the
        // array into a new row vector, so changing it on the next pass leaves earlier rows as they
        // were.
        String[] collectionType = new String[1];
        ComponentMgr compMgr =clih.getComponentMgr();
        Iterator it = CS_HA_PLUGINS.iterator();
        Vector hostPlugins;
        while (it.hasNext()){
            collectionType[0] = (String)it.next();
            pluginName = collectionType[0];
            compName = "CollectorComponent";
            // The collector is looked up and asked again on each pass, so one name is checked per
            // call to listPlugins.
            Object collector = compMgr.getInterface(compName);
            if(collector == null){
                cluiOutput.setErrorReturnMsg(clih, "remoteExceptionError");
                return  1;
            }
            try{
                hostPlugins = ((CollectorIF)collector)
                    .listPlugins("CORE");
                // A name appears in the table only if it is both in the fixed list and installed;
                // if neither plugin is installed, an empty table is exported and 0 is still
                // returned.
                if(hostPlugins.contains(pluginName)){
                    dtm.addRow(collectionType);
                }
            }catch(RemoteException ex){
                cluiOutput.setErrorReturnMsg(clih, "remoteExceptionError");
                return  1;
            }
        }
        // The exporter is chosen from the parameters and syntax, so the output format follows the
        // command's options rather than this method.
        Exporter exporter = ExporterFactory.getExporter(dtm, parms, syn, clih,
                                                        loc);
        exporter.export();
	return 0;
    }

    /**
     * Appends the host to the authorized client list and stores the whole list again; the list is
     * not checked for duplicates, so adding a host twice leaves two entries.
     */
    public static int addPermittedHost(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException{
	CluiOutput cluiOutput = new CluiOutput(handler, haOutputBundle, locale);
	String hostName = (String) parameters.get(HOST_HA);
	HostAgentConfig hostAgentConfig = HostAgentConfig.getInstance();

	try{
            Vector v = (Vector) hostAgentConfig.get("authorizedClients");
            v.addElement(hostName);
            // The changed Vector must be passed back to set; adding to the fetched Vector alone is
            // not relied on to update the configuration.
            hostAgentConfig.set("authorizedClients", v);
            return 0;
	}catch(HostAgentConfig.FailedAccessException ex){
	    cluiOutput.setErrorReturnMsg(handler, "addPermitHostEx1");
	}catch(HostAgentConfig.FailedUpdateException ex){
	    cluiOutput.setErrorReturnMsg(handler, "addPermitHostEx2");
	}catch(UnsupportedOperationException ex){
	    cluiOutput.setErrorReturnMsg(handler, "addPermitHostEx3");
	}

    	return 1;
    }


    /**
     * Same read, append and write-back sequence as addPermittedHost, applied to the "domainNames"
     * list with its own message keys.
     */
    public static int addStorageDomain(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException{
	CluiOutput cluiOutput = new CluiOutput(handler, haOutputBundle, locale);
	String domainName = (String) parameters.get(DOMAIN_HA);
	HostAgentConfig hostAgentConfig = HostAgentConfig.getInstance();

	try{
	    Vector v = (Vector) hostAgentConfig.get("domainNames");
	    v.addElement(domainName);
	    hostAgentConfig.set("domainNames", v);
            return 0;
	}catch(HostAgentConfig.FailedAccessException ex){
	    cluiOutput.setErrorReturnMsg(handler, "asdEx1");
	}catch(HostAgentConfig.FailedUpdateException ex){
	    cluiOutput.setErrorReturnMsg(handler, "asdEx2");
	}catch(UnsupportedOperationException ex){
	    cluiOutput.setErrorReturnMsg(handler, "asdEx3");
	}
	return 1;
    }


    /**
     * Scans the registered interface names for "Dial_IfServer" and asks that server for an
     * immediate scan; it returns 0 even when the server object is missing, in which case only a
     * plain message is printed.
     */
    public static int discover(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException{
	// Built without a bundle because the only message here is a literal string, not a bundle key.
	CluiOutput cluiOutput = new CluiOutput(handler);

	Vector v = handler.getComponentMgr().listInterfaces();
	Enumeration enu = v.elements();

	while(enu.hasMoreElements()){
	    String compName = (String) enu.nextElement();
	    if(compName.equals("Dial_IfServer")){
		Object dialServer = handler.getComponentMgr().getInterface(compName);
		if(dialServer!=null)
		    ((DialServer)dialServer).scanNow(false);
		else
		    cluiOutput.printMessage("failed to start discovery");
	    }
	}
       return 0;
    }

    /**
     * Reads the DialServer scan time, treats it as minutes, and prints it through TimeFormat using
     * this bundle's wording; a missing server and a remote failure both give "gdpEx1" and 1.
     */
    public static int getHostDiscoveryPeriod(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException{
	CluiOutput cluiOutput = new CluiOutput(handler, haOutputBundle, locale);

	Object dialServer = handler.getComponentMgr().getInterface("Dial_IfServer");
	if(dialServer!=null){
	    try{
		long scan = ((DialServer)dialServer).getScanTime();
		TimeFormat timeFormat = TimeFormat.getTimeFormatFromMinutes(scan);
		cluiOutput.printMessage(timeFormat.toString(cluiOutput.getResourceBundle()));
                return 0;
	    }catch(RemoteException re){
		cluiOutput.setErrorReturnMsg(handler, "gdpEx1");
	    }
	}else{
	    cluiOutput.setErrorReturnMsg(handler, "gdpEx1");
	}

    	return 1;
    }

    /**
     * Mirrors getHostDiscoveryPeriod but reads the status polling time and reports failures under
     * "ghsppEx1".
     */
    public static int getHostStatusPollingPeriod(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException{
	CluiOutput cluiOutput = new CluiOutput(handler, haOutputBundle, locale);

	Object dialServer = handler.getComponentMgr().getInterface("Dial_IfServer");
	if(dialServer!=null){
	    try{
		long status = ((DialServer)dialServer).getStatusTime();
		TimeFormat timeFormat = TimeFormat.getTimeFormatFromMinutes(status);
		cluiOutput.printMessage(timeFormat.toString(cluiOutput.getResourceBundle()));
                return 0;
	    }catch(RemoteException re){
		cluiOutput.setErrorReturnMsg(handler, "ghsppEx1");
	    }
	}else{
	    cluiOutput.setErrorReturnMsg(handler, "ghsppEx1");
	}

    	return 1;
    }

    /**
     * Helper for getStatus with two separate jobs: updateSeverity keeps the worst status code
     * seen, and setStatusState turns one code into the status and state values that
     * StatusOutputModel prints.
     */
    private static class ComponentStatusSeverity{
        /**The severity level of the component status. The calculated status
           from a set of component status's*/
        private int severity = 0;
        /**
         * Starts at code 2, so if updateSeverity is never called the cumulative result is code 2,
         * which setStatusState maps to green and running.
         */
        private int cumulativeStatus = 2;
        /**
         * Set only by setStatusState; holds a StatusOutputModel STATE_ value.
         */
        private int state;
        /**
         * Set only by setStatusState; holds a StatusOutputModel STATUS_ value.
         */
        private int status;

        public ComponentStatusSeverity(){

        }
        /**Update the severity with the new component status; the cumulative
           status keeps the component status of the highest severity seen.

           @param newComponentStatus the new component status to set
        */
        public void updateSeverity(int newComponentStatus){
            // Starts from the current severity; every listed case overwrites it, so this start
            // value only matters to the compiler.
            int newSeverity = severity;

            // rank each component status code by severity
            switch(newComponentStatus){
            // Ranking from worst down: code 4 is 6, code 3 is 5, code 0 is 4, code 1 is 3, code 5
            // is 2, code 6 is 1.
            case 0:
                newSeverity = 4;
                break;
            case 1:
                newSeverity = 3;
                break;
            case 3:
                newSeverity = 5;
                break;
            case 4:
                newSeverity = 6;
                break;
            case 5:
                newSeverity = 2;
                break;
            case 6:
                newSeverity = 1;
                break;
            // Code 2 has no case and throws here along with any other unlisted code, so callers
            // must filter out 2 before calling.
            default:
                throw new IllegalArgumentException("unknown state");
            }

            //only update to a state of higher severity
            if(newSeverity > severity){
                // The comparison is strict, so a later code of equal rank does not replace the
                // earlier one. Example: updates with 1 then 3 give severity 3 and then 5, leaving
                // cumulative status 3.
                severity = newSeverity;
                cumulativeStatus = newComponentStatus;
            }
        }

        /**set the status and the state(State of Health*/
        public void setStatusState(int newComponentStatus){
            // Codes 5 and 6 give the same green and stopped pair, and code 4 and code 3 are both
            // red but differ in state; unlisted codes throw.
            switch(newComponentStatus){
            case 0:
                status = StatusOutputModel.STATUS_UNKNOWN;
                state = StatusOutputModel.STATE_UNKNOWN;
                break;
            case 1:
                status = StatusOutputModel.STATUS_YELLOW;
                state = StatusOutputModel.STATE_RUNNING;
                break;
            case 2:
                status = StatusOutputModel.STATUS_GREEN;
                state = StatusOutputModel.STATE_RUNNING;
                break;
            case 3:
                status = StatusOutputModel.STATUS_RED;
                state = StatusOutputModel.STATE_DEGRADED;
                break;
            case 4:
                status = StatusOutputModel.STATUS_RED;
                state = StatusOutputModel.STATE_STOPPED;
                break;
            case 5:
                status = StatusOutputModel.STATUS_GREEN;
                state = StatusOutputModel.STATE_STOPPED;
                break;
            case 6:
                status = StatusOutputModel.STATUS_GREEN;
                state = StatusOutputModel.STATE_STOPPED;
                break;
            default:
                throw new IllegalArgumentException("unknown state");
            }
        }

        /**Return the cumulative state of all the states set by UpdateSeverity*/
        public int getCumulativeStatus(){
            return cumulativeStatus;
        }

        /**Return the status*/
        public int getStatus(){
            return status;
        }

        /**return the state of heath*/
        public int getState(){
            return state;
        }
    }

    /**
     * Polls each core component in the table below. With the all-components flag it prints one row
     * per component; without it, it prints a single summary row for the worst status found.
     */
    public static int getStatus(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException{
	CluiOutput cluiOutput = new CluiOutput(handler, haOutputBundle, locale);

        // Column indexes into each CoreComponents row: the registered interface name and the
        // localized display label.
        int COMPONENT=0;
        int DISPLAY=1;
        // Each entry pairs the name passed to getInterface with a label from the bundle, looked up
        // once per call using the same name as the key.
        String[][] CoreComponents = {
                {"AAHostComponent",cluiOutput.getBundleString("AAHostComponent")},
                {"AUTOUPDATE", cluiOutput.getBundleString("AUTOUPDATE")},
                {"CLIServerComponent", cluiOutput.getBundleString("CLIServerComponent")},
                {"Dial_IfServer", cluiOutput.getBundleString("Dial_IfServer")},
                {"EVENT_SERVER", cluiOutput.getBundleString("EVENT_SERVER")},
                {"HbaGateway", cluiOutput.getBundleString("HbaGateway")},
                {"HostBootEventPosterComponent", cluiOutput.getBundleString("HostBootEventPosterComponent")},
                {"ScsiGateway", cluiOutput.getBundleString("ScsiGateway")},
                {"SERVER_PROPERTY_SERVER", cluiOutput.getBundleString("SERVER_PROPERTY_SERVER")},
                {"TRACING_SERVER_COMPONENT", cluiOutput.getBundleString(
                        "TRACING_SERVER_COMPONENT")},
                {"VolumeGathererComponent", cluiOutput.getBundleString("VolumeGathererComponent")},
        };

        ComponentMgr compMgr =handler.getComponentMgr();
        StatusOutputModel som = new StatusOutputModel(parameters, syntax, handler, locale);
        // One instance is shared by every pass of the loop: in per-component mode it is only a
        // mapper, and in summary mode it collects the worst code seen.
        ComponentStatusSeverity componentStatus =new ComponentStatusSeverity();
        // Chooses between per-component rows and the single summary row for the rest of the
        // method.
        boolean isCSwitchPresent = parameters.isPresent("common.allComponentsFlag");
        String compName = null;
        for(int i=0; i < CoreComponents.length; i++){
            compName = CoreComponents[i][COMPONENT];
            Object component = compMgr.getInterface(compName);
            //no component by this name is registered
            if(component == null){
                if(isCSwitchPresent){
                    // A component that is not registered is reported as code 4, which maps to red
                    // and stopped.
                    componentStatus.setStatusState(4);
                    som.put(CoreComponents[i][DISPLAY],
                            componentStatus.getStatus(), componentStatus.getState());
                }else{
                    // In summary mode a missing component ranks highest, so it decides the summary
                    // unless nothing worse appears.
                    componentStatus.updateSeverity(4);
                }
            }else if(component instanceof ComponentStatusIF){
                StatusContainer sc = null;
                try{
                    // The general status code from the container drives both modes below.
                    sc = ((ComponentStatusIF)component).getComponentStatus(true);
                    if(isCSwitchPresent){
                        componentStatus.setStatusState(
                             sc.getGeneralStatus());
                            som.put(CoreComponents[i][DISPLAY],
                                    componentStatus.getStatus(), componentStatus.getState());
                    }else{
                        // Code 2 is skipped because updateSeverity would throw on it and because
                        // it is already the starting cumulative value.
                        if(sc.getGeneralStatus() != 2)
                            componentStatus.updateSeverity(sc.getGeneralStatus());
                    }
                }catch(RemoteException ex){
                    if(isCSwitchPresent){
                        // A remote failure while asking for status counts as code 3, which maps to
                        // red and degraded.
                        componentStatus.setStatusState(3);
                            som.put(CoreComponents[i][DISPLAY],
                                    componentStatus.getStatus(), componentStatus.getState());
                    }else{
                        componentStatus.updateSeverity(3);
                    }
                }
            }else{
                //registered component, but don't support ComponenStatusIF
                if(isCSwitchPresent){
                    // A component that is registered but does not implement ComponentStatusIF is
                    // shown as code 2; in summary mode it does not change the result.
                    componentStatus.setStatusState(2);
                    som.put(CoreComponents[i][DISPLAY],
                            componentStatus.getStatus(),
                            componentStatus.getState());
                }
            }
        }

        if(!isCSwitchPresent){
            // Example: if the only codes seen are 1 and 3, the cumulative code is 3 and the
            // summary row shows red and degraded; if none are seen, it stays 2 and shows green and
            // running.
            componentStatus.setStatusState(componentStatus.getCumulativeStatus());
            som.put(cluiOutput.getBundleString("coreComponents"), componentStatus.getStatus(),
                    componentStatus.getState());
        }

        // Printing happens once, after all rows are added, for both modes.
        som.printOutput();

	return 0;
    }

    /**
     * Passes the fixed key "CoreHa" to the inherited showVersion and returns its result unchanged.
     */
    public static int getVersion(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException{
	return showVersion("CoreHa", handler);
    }

    /**
     * Exports the authorized client list as a one-column table, one row per entry in stored order;
     * read or modify failures return 1 with "lphEx1" or "lphEx2".
     */
    public static int listPermittedHosts(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException{
	CluiOutput cluiOutput = new CluiOutput(handler, haOutputBundle, locale);
	HostAgentConfig hostAgentConfig = HostAgentConfig.getInstance();
	try{
            Vector v = (Vector) hostAgentConfig.get("authorizedClients");
            DefaultTableModel tableModel = new DefaultTableModel();
            tableModel.addColumn(cluiOutput.getBundleString("hostname"));
            String[] row = new String[1];
            Enumeration enu = v.elements();
            while(enu.hasMoreElements()){
                row[0] = (String)enu.nextElement();
                tableModel.addRow(row);
            }
            Exporter exporter =
                ExporterFactory.getExporter(tableModel, parameters, syntax,
                                            handler, locale);
            exporter.export();

	}catch(HostAgentConfig.FailedAccessException ex){
	    cluiOutput.setErrorReturnMsg(handler, "lphEx1");
            return 1;
	}catch(UnsupportedOperationException ex){
	    cluiOutput.setErrorReturnMsg(handler, "lphEx2");
            return 1;
	}

        return 0;
    }

    /**
     * Same as listPermittedHosts but for "domainNames"; here a new row array is made for each
     * entry, which gives the same table because addRow copies the row.
     */
    public static int listStorageDomains(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException{
	CluiOutput cluiOutput = new CluiOutput(handler, haOutputBundle, locale);
	HostAgentConfig hostAgentConfig = HostAgentConfig.getInstance();

	try{
	    Vector v = (Vector) hostAgentConfig.get("domainNames");
	    DefaultTableModel tableModel = new DefaultTableModel();
	    tableModel.addColumn(cluiOutput.getBundleString("domainname"));
	    Enumeration enu = v.elements();
	    while(enu.hasMoreElements()){
		String[] row = new String[1];
		row[0] = (String) enu.nextElement();
		tableModel.addRow(row);
	    }
            Exporter exporter =
                    ExporterFactory.getExporter(tableModel, parameters, syntax,
                                                handler, locale);
            exporter.export();
	}catch(HostAgentConfig.FailedAccessException ex){
	    cluiOutput.setErrorReturnMsg(handler, "lsdEx1");
	    return 1;
	}catch(UnsupportedOperationException ex){
	    cluiOutput.setErrorReturnMsg(handler, "lsdEx2");
	    return 1;
	}

	return 0;
    }

    /**
     * Fetches the raw host data from the dial server, pulls out the adapter names, and exports
     * them one per row; if the server object is missing it prints a failure message but still
     * exports the table, which may be empty, and returns 0.
     */
    public static int listHostAdapters(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException{
	CluiOutput cluiOutput = new CluiOutput(handler, haOutputBundle, locale);
        DefaultTableModel tableModel = new DefaultTableModel();
        tableModel.addColumn(cluiOutput.getBundleString("hostAdapterName"));

	byte[] buf=null;
        String[] row = new String[1];

	Vector v = handler.getComponentMgr().listInterfaces();
	Enumeration enu = v.elements();
	while(enu.hasMoreElements()){
	    String compName = (String) enu.nextElement();
	    if(compName.equals("Dial_IfServer")){
		Object dialServer = handler.getComponentMgr().getInterface(compName);
		if(dialServer!=null){
		    buf = ((DialServer)dialServer).getHostData();
		    // The bytes are decoded with the platform default charset, since no charset is given.
		    String hostData = new String(buf);
		    Vector hbaNames = getHbaNames(hostData);
                    for(int i = 0; i < hbaNames.size(); i++){
                        row[0] = (String) hbaNames.elementAt(i);
                        tableModel.addRow(row);
                    }
                }else{
		    cluiOutput.printFromBundle("listHostAdapterFailure");
		}
	    }
	}
        Exporter exporter =
            ExporterFactory.getExporter(tableModel, parameters,
                                        syntax, handler, locale);
        exporter.export();
        return 0;
    }

    /**
     * Extracts the quoted HbaName value from each "<HbaEntity" element in the text. Example: for
     * <HbaEntity HbaName="fcd0" ...> the name search lands on the H, start moves 9 characters past
     * it to the f, and the substring ends at the next quote, giving fcd0.
     */
    public static Vector getHbaNames(String hostData){
	Vector hbaNames = new Vector();
	int hbaPos=0, start=0, endQuotePos=0;
	for(hbaPos = hostData.indexOf("<HbaEntity", 0); hbaPos > -1;
	    hbaPos = hostData.indexOf("<HbaEntity", start)){
	    hbaPos = hostData.indexOf("HbaName", hbaPos);
	    // skip past HbaName=" to the start of the quoted value
	    start = hbaPos + 9;
	    endQuotePos = hostData.indexOf("\"", start);
	    hbaNames.add(hostData.substring(start, endQuotePos));
	}

	return hbaNames;
    }

    /**
     * Removes the first matching host from the authorized client list and writes the list back; if
     * the host is not listed, the unchanged list is still saved and 0 is returned.
     */
    public static int removePermittedHost(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException{
	CluiOutput cluiOutput = new CluiOutput(handler, haOutputBundle, locale);
	String hostName = (String) parameters.get(HOST_HA);
	HostAgentConfig hostAgentConfig = HostAgentConfig.getInstance();

	try{
            Vector v = (Vector) hostAgentConfig.get("authorizedClients");
            v.removeElement(hostName);
            hostAgentConfig.set("authorizedClients", v);
            return 0;
	}catch(HostAgentConfig.FailedAccessException ex){
	    cluiOutput.setErrorReturnMsg(handler, "rphEx3");
	}catch(HostAgentConfig.FailedUpdateException ex){
	    cluiOutput.setErrorReturnMsg(handler, "rphEx2");
	}catch(UnsupportedOperationException ex){
	    cluiOutput.setErrorReturnMsg(handler, "rphEx4");
	}

        return 1;
    }

    /**
     * Removes the first matching domain name and writes the list back; it shares the first two
     * failure keys with addStorageDomain and uses "rsdEx1" for the third.
     */
    public static int removeStorageDomain(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException{
	CluiOutput cluiOutput = new CluiOutput(handler, haOutputBundle, locale);
	String domainName = (String) parameters.get(DOMAIN_HA);
	HostAgentConfig hostAgentConfig = HostAgentConfig.getInstance();

	try{
            Vector v = (Vector) hostAgentConfig.get("domainNames");
            v.removeElement(domainName);
            hostAgentConfig.set("domainNames", v);
	    return 0;
	}catch(HostAgentConfig.FailedAccessException ex){
	    cluiOutput.setErrorReturnMsg(handler, "asdEx1");
	}catch(HostAgentConfig.FailedUpdateException ex){
	    cluiOutput.setErrorReturnMsg(handler, "asdEx2");
	}catch(UnsupportedOperationException ex){
	    cluiOutput.setErrorReturnMsg(handler, "rsdEx1");
	}

	return 1;
    }

    /**
     * Reads the minutes parameter as a Long, narrows it to int, and passes it to the dial server
     * as the new scan time; a missing server and a remote failure both give "sdpEx1".
     */
    public static int setHostDiscoveryPeriod(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException{
	CluiOutput cluiOutput = new CluiOutput(handler);

	Long lobj = (Long) parameters.get("common.minutes");
	int minutes = lobj.intValue();

	Object dialServer = handler.getComponentMgr().getInterface("Dial_IfServer");
	if(dialServer!=null){
	    try{
		((DialServer)dialServer).changeScanTime(minutes);
		return 0;
	    }catch(RemoteException re){
		cluiOutput.setErrorReturnMsg(handler, "sdpEx1");
	    }
	}else{
	    cluiOutput.setErrorReturnMsg(handler, "sdpEx1");
	}
	return 1;
    }

    /**
     * Same flow as setHostDiscoveryPeriod, but it changes the status polling time and reports
     * failures with "shsppEx1".
     */
    public static int setHostStatusPollingPeriod(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException{
	CluiOutput cluiOutput = new CluiOutput(handler);

	Long lobj = (Long) parameters.get("common.minutes");
	int minutes = lobj.intValue();

	Object dialServer = handler.getComponentMgr().getInterface("Dial_IfServer");
	if(dialServer!=null){
	    try{
		((DialServer)dialServer).changeStatusTime(minutes);
		return 0;
	    }catch(RemoteException re){
		cluiOutput.setErrorReturnMsg(handler, "shsppEx1");
	    }
	}else{
	    cluiOutput.setErrorReturnMsg(handler, "shsppEx1");
	}

	return 1;
    }

    /**
     * Asks the collector to abort one component's core data collection for this management server.
     * It returns false without setting a message if the collector is absent, is not a CollectorIF,
     * or the call fails remotely; it sets "abortFailedError" only when abort itself returns false.
     */
    private static boolean abortCollectionComponent(ComponentMgr compMgr,
         String compName,CluiOutput cluiOutput, CLISyntaxParserHandler clih){
        Object collector = compMgr.getInterface("CollectorComponent");
        if(collector instanceof CollectorIF){
            try{
                ServerFramework sf = (ServerFramework)compMgr.getFramework();
                // The management server id comes from the framework's service descriptor and is
                // passed along with the component name and the "COREDATA" tag.
                String msuid = sf.getServiceDescriptor().getStringValue("MANAGEMENT_SERVER_UID");

                if(((CollectorIF)collector).abort(msuid, compName,
                                             "COREDATA")){
                    return true;
                }
                cluiOutput.setErrorReturnMsg(clih, "abortFailedError");
                return false;
            }catch(RemoteException ex){
                return false;
            }
        }
        return false;
    }
     /**
      * Stops collection either for one named component or for every installed component in
      * CS_COMPONENTS; the collector's "CORE" plugin list is fetched once first and used for both
      * paths.
      */
     public static int abortCollection(Parameters parms, Syntax syn,
					CLISyntaxParserHandler clih, Locale loc){
	CluiOutput cluiOutput = new CluiOutput(clih, haOutputBundle, loc);
         ComponentMgr compMgr =clih.getComponentMgr();
         Object collector = compMgr.getInterface("CollectorComponent");
          Vector hostPlugins = null;
         if(collector == null){
             cluiOutput.setErrorReturnMsg(clih, "remoteExceptionError");
             return 1;
         }
         try{
             hostPlugins = ((CollectorIF)collector).listPlugins("CORE");
         }catch(RemoteException ex){
             cluiOutput.setErrorReturnMsg(clih, "remoteExceptionError");
             return 1;
         }

        if (parms.isPresent("common.optionalComponent.component")){

            String compName =
                    (String)parms.get("common.optionalComponent.component");
            // A named component must pass both checks: it must be in the fixed list, and it must
            // be installed on the collector; each check sets its own error before returning false.
            if(!isValidCorePlugin(compName, cluiOutput, clih)){
                 return 1;
            }
            if(!isValidHostPlugin(compName, hostPlugins, cluiOutput, clih))
                return 1;
            if (!(abortCollectionComponent(compMgr,compName,cluiOutput,clih))) {
                Object[] msgArgs = {compName};
                cluiOutput.setErrorReturnMsg(clih, "stopCollectionError", msgArgs);
                return 1;
            }
        } else {
            // Failures are gathered instead of stopping at the first one, so every installed
            // component gets an abort attempt.
            StringBuffer errorMsg = new StringBuffer();
            boolean abortError = false;
            for(int i = 0; i < CS_COMPONENTS.length; i++){
                String compName = CS_COMPONENTS[i];
                // Components that are not installed are skipped without any error, so if none are
                // installed the method returns 0 without aborting anything.
                if(hostPlugins.contains(compName)){
                    if (!(abortCollectionComponent(compMgr,
                          CS_COMPONENTS[i],cluiOutput,clih))) {
                        abortError = true;
                        // Each failed name adds a new indented line; for example, if only Exchange
                        // fails, the message argument is a newline, two spaces and Exchange.
                        errorMsg.append("\n  "+CS_COMPONENTS[i]);
                    }
                }
            }
            if(abortError){
                String errorString = errorMsg.toString();
                Object[] msgArgs = {errorString};
                cluiOutput.setErrorReturnMsg(clih, "stopCollectionError", msgArgs);
                return 1;
            }
        }

        return 0;
    }

	/**
	 * Accepts only names in CS_HA_PLUGINS and otherwise sets "invalidCorePluginError" with the
	 * name as its argument.
	 */
	private static boolean isValidCorePlugin(String compName,
                                             CluiOutput cluiOutput,
                                             CLISyntaxParserHandler clih){
        if(CS_HA_PLUGINS.contains(compName))
            return true;

        Object[] msgArgs = {compName};
        cluiOutput.setErrorReturnMsg(clih, "invalidCorePluginError", msgArgs);
        return false;
    }

	/**
	 * Accepts only names the collector reported as installed and otherwise sets
	 * "invalidHostPluginError" with the name as its argument.
	 */
	private static boolean isValidHostPlugin(String compName,
						 Vector hostPlugins,
						 CluiOutput cluiOutput,
						 CLISyntaxParserHandler clih){
        if(hostPlugins.contains(compName))
            return true;

        Object[] msgArgs = {compName};
        cluiOutput.setErrorReturnMsg(clih, "invalidHostPluginError", msgArgs);
        return false;
    }
}
