package com.hp.sanmgr.cs.deploy.clui;

import com.hp.jcore.framework.ComponentMgr;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.clui.handlers.CsCluiCommon;
import com.hp.sanmgr.cs.deploy.common.InstallPackage;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.PackageSet;
import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;
import com.hp.sanmgr.cs.deploy.common.SystemId;
import com.hp.sanmgr.cs.deploy.common.Version;
import com.hp.sanmgr.cs.deploy.server.DeploymentIF;
import com.hp.sanmgr.cs.deploy.ui.DeployClient;
import com.hp.sanmgr.cs.deploy.ui.DeployClientFactory;
import com.hp.sanmgr.cs.deploy.ui.DeployTableModel;
import com.hp.sanmgr.cs.deploy.ui.HostStatus;
import com.hp.sanmgr.cs.deploy.ui.HostStatusReport;
import com.hp.sanmgr.cs.util.cof.CluiOutput;
import com.hp.sanmgr.cs.util.cof.Exporter;
import com.hp.sanmgr.cs.util.cof.ExporterFactory;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Static CLI action handlers for agent deployment. Failures set a localized message from RESOURCE
 * and return 1.
 */
public class DeployCluiHandler extends CsCluiCommon {

  public static final String RESOURCE = "com.hp.sanmgr.cs.deploy.clui.resource.DeployClui_30";

    //------------------------- Common/Reused Parameter  Token -------------------
    public static final String HOST="common.hostString";

    //------------------------- Deployment Parameter Tokens -------------------
    public static final String USER="Deploy.usageUser";
    /**
     * These keys are looked up in the parsed command Parameters.
     */
    public static final String PASS="Deploy.usagePassword";
    public static final String DOMAIN="common.storageDomain";
    public static final String MSUID="Deploy.msUID";
    public static final String HOSTIP="Deploy.hostIP";
    public static final String MSIP="Deploy.msIP";
    public static final String PKGS="Deploy.optionalPackages.packages";
    public static final String PACKAGE_SET="Deploy.packageSetName";
    public static final String HOSTUSER="Deploy.usageHostUser.hostLoginName";
    public static final String HOSTPWD="Deploy.usageHostPassword.hostPassword";
    private static final String OPTIONAL_HOSTSTRING="common.optionalHostString";

    /**
     * Shared by all callers and replaced on every validateHost call.
     */
    private static DeployTableModel model = null;

    /**
     * Helper method.
     * It validates host status object.
     */
    private static HostStatus validateHost(DeployClient client, String hostName){
        // The HostStatus is read from column 14 through getDirectValueAt, outside the selected
        // columns 0-6.
        int[] columns = { 0, 1, 2, 3, 4, 5, 6 };
	model = client.getTableModel(columns);
	// A negative index means the host is not in the repository.
	int index  = model.findRowIndexByName(hostName);
	//If StatusObject not found for this host, return null host
	if (index < 0)
	    return null;
	HostStatus host = (HostStatus)model.getDirectValueAt(index, 14);
	return host;
    }


    /**
     * Remove the given host. This method manages to delete the host registered with CS
     * and removes it from management servers repository
     * @parameters parameters param used for retreiving the host name
     * @return int status code
     */
    public static int removeHost(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale){

	CluiOutput cluiOutput = new CluiOutput(handler, RESOURCE, locale);
        String hostname = (String)parameters.get(HOST);

        DeploymentIF deployServer = null;
        // The deployment server is looked up by component name; null means it is not available.
        deployServer = (DeploymentIF)(handler.getComponentMgr().getInterface("CSDeployServer"));

	if(deployServer == null){
	    cluiOutput.setErrorReturnMsg(handler, "rhEx1");
	    return 1;
	}

	DeployClient client  = new DeployClient(deployServer);
	if(client == null){

	    cluiOutput.setErrorReturnMsg(handler, "rhEx2");
	    return 1;
	}

	SystemId si = new SystemId(hostname);
	SystemEnvironment se = new SystemEnvironment(si);
	// The host to delete is built from the name alone. The repository lookup below only checks
	// that the host exists.
	HostStatus host =  DeployClientFactory.createHostStatus(se,null);

	if(host == null){
	    cluiOutput.setErrorReturnMsg(handler, "rhEx3");
	    return 1;
	}

	// Check to see if host exists in repository
	HostStatus storedHost = validateHost(client, hostname);
	// An unknown host reports lhEx1, and nothing is deleted.
	if(storedHost == null) {
	    cluiOutput.setErrorReturnMsg(handler, "lhEx1");
	    return 1;

	}

	boolean result = client.deleteHost(host);
	if(result){

	    //print message
	    cluiOutput.printFromBundle("rhM1");
	    return 0;
	}
	else{
	    cluiOutput.setErrorReturnMsg(handler, "rhEx4");
	    return 1;

	}
    }

    /**
     * Just a test method for CLI invocation
     */
    public static int test(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
	CluiOutput cluiOutput = new CluiOutput(handler);
	cluiOutput.printMessage("In DeployCluiHandler:test()");
	return 0;
    }

    /**
     * Exports the installed packages or the available updates of the given host
     * as a table of package id, operating system and version
     */

    private static boolean retrievePackages(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale, boolean installed) {

    	CluiOutput cluiOutput = new CluiOutput(handler, RESOURCE, locale);

        String hostname = (String)parameters.get(HOST);
        String user = (String)parameters.get(USER);
        String password = (String)parameters.get(PASS);
        DeploymentIF deployServer = null;
        deployServer = (DeploymentIF) handler.getComponentMgr().getInterface("CSDeployServer");

        if (deployServer==null) {
	    cluiOutput.setErrorReturnMsg(handler, "rhEx1");
	    return false;
        }

        DeployClient client  = new DeployClient(deployServer);

        if (client==null) {
	    cluiOutput.setErrorReturnMsg(handler, "rhEx2");
	    return false;
        }

        // Check to see if host exists in repository
        HostStatus host = validateHost(client, hostname);
	if(host == null) {
	    cluiOutput.setErrorReturnMsg(handler, "lhEx1");
	    return false;
        }
        try {
	    Iterator availablePackages = null;
	    // The installed flag chooses between installed packages and available updates.
	    if(installed)
		availablePackages = client.getInstalledPackages(host).iterator();
	    else
		availablePackages =
		    client.getAvailableUpdates(host).iterator();

	    String[] columnHeaders = {cluiOutput.getBundleString("lhM1"),
				      cluiOutput.getBundleString("lhM2"),
				      cluiOutput.getBundleString("lhM3")};
	    DefaultTableModel tableModel =  new DefaultTableModel(columnHeaders,0);

	    // One row array is reused; addRow copies its values, so later changes leave earlier rows
	    // intact.
	    String[] row = new String[3];
	    while(availablePackages.hasNext()){

		InstallPackage installPackage = (InstallPackage)availablePackages.next();
		row[0] = installPackage.getId();
		row[1] = installPackage.getOperatingSystem().getId();
		Version version = installPackage.getVersion();
		// The version prints as major.minor.patch.build, e.g. 3.1.0.42.
		row[2] = ""+ version.getMajor() + "." + version.getMinor() + "." +
		    version.getPatch() + "." + version.getBuild();
		tableModel.addRow(row);
	    }
	    Exporter exporter = ExporterFactory.getExporter(tableModel, parameters, syntax, handler, locale);
	    exporter.export();
	    return true;
        } catch(IllegalArgumentException iae) {
	    cluiOutput.setErrorReturnMsg(handler, "lhEx1");
	    return false;
        }
    }


    //--------------------------------------------------------------------------
    /**
     * List the packages installed on the given host.
     * @param parameters as in the command
     * @param syntax the syntax details
     * @param handler the syntax handler
     * @param locale the locale
     * @return the return status of the process
     */
    public static int listInstalledPackages(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale)
	throws RemoteException {
	// A true result from retrievePackages maps to status 0.
	if(retrievePackages(parameters, syntax, handler, locale,true))
	    return 0;
	return 1;
    }


    //--------------------------------------------------------------------------

    /**
     * List the package updates available for the given host.
     * @param parameters as in the command
     * @param syntax the syntax details
     * @param handler the syntax handler
     * @param locale the locale
     * @return the return status of the process
     */
    public static int listAvailablePackages(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale)
	throws RemoteException {

	if(retrievePackages(parameters, syntax, handler, locale,false))
	    return 0;
	return 1;
    }


    /**
     * Exact id match among the available updates only; returns null when no update has that id.
     */
    public static InstallPackage getPackageToInstall(HostStatus host, DeployClient client, String packageName) {
	Iterator availablePackages = null;
	availablePackages = client.getAvailableUpdates(host).iterator();
	while (availablePackages.hasNext()) {
	    InstallPackage installPackage = (InstallPackage)availablePackages.next();
	    if (installPackage.getId().equals(packageName)) {
		return installPackage;
	    }
	}
	return null;
    }


    //--------------------------------------------------------------------------
    /**
     * The Deploys agent for given Host.
     * @param parameters as in the command
     * @param syntax the syntax details
     * @param handler the syntax handler
     * @param locale the locale
     * @return the return status of the process
     */
    public static int deployAgent(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler,
                                  Locale locale) {

	CluiOutput cluiOutput = new CluiOutput(handler, RESOURCE, locale);

        DeploymentIF deployServer = null;
        deployServer = (DeploymentIF)(handler.getComponentMgr().getInterface("CSDeployServer"));

	if(deployServer == null){
	    cluiOutput.setErrorReturnMsg(handler, "rhEx1");
	    return 1;
	}

	DeployClient client  = new DeployClient(deployServer);
	if(client == null){

	    cluiOutput.setErrorReturnMsg(handler, "rhEx2");
	    return 1;
	}
	// updateInstallPackages takes an array, so the single host is wrapped in one.
	HostStatus[] hosts = new HostStatus[1];

	String hostname = (String)parameters.get(HOST);
	HostStatus host = null;
	// The host is loaded from the server by name; null means it is unknown and nothing is
	// deployed.
	host = client.loadHostStatusObject(new HostStatus(hostname));
        if (host == null) {
	    cluiOutput.setErrorReturnMsg(handler, "daEx4");
	    return 1;
        }

	hosts[0] = host;

	String packageSetNames = (String) parameters.get(PACKAGE_SET);
	// Without a package-set parameter, the host's selected packages are left as loaded.
	if (packageSetNames != null) {
	    OperatingSystem os = host.getOperatingSystem();

	    // The value may name several sets. Any unknown name aborts before anything is deployed.
	    List list = HostAgentDeployCluiHandler.getEntityName(packageSetNames);
	    List pkgs = new ArrayList();
	    for (int i = 0; i < list.size(); i++) {
		String packageSetName = (String) list.get(i);
		PackageSet packageSet = HostAgentDeployCluiHandler.getPackageSet(client, os, packageSetName);
		if (packageSet == null) {
		    cluiOutput.setErrorReturnMsg(handler, "invalidPackageSetName");
		    return 1;
		}
		pkgs.addAll(packageSet.getPackages());
	    }
	    // Installed packages are appended after the set packages; duplicates stay in the list.
	    pkgs.addAll(client.getInstalledPackages(host));
	    host.setSelectedPackages(pkgs);
	}
	boolean result = client.updateInstallPackages(hosts,true);

	if(result){

	    //print message
	    cluiOutput.printFromBundle("daM2");
	    return 0;
	}
	else{
	    cluiOutput.setErrorReturnMsg(handler, "daEx3");
	    return 1;

	}
    }



    /**
     * Queries the host status table and displays details about the status of the deployed components
     * such as package , services, agents etc on the deployment server
     * @param parameters as in the command
     * @param syntax the syntax details
     * @param handler the syntax handler
     * @param locale the locale
     * @return the return status of the process
     */

    public static int listAgentDeploymentStatus(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler,
                                  Locale locale)  throws RemoteException {

	CluiOutput cluiOutput = new CluiOutput(handler, RESOURCE, locale);

        DeploymentIF deployServer = (DeploymentIF)(handler.getComponentMgr().getInterface("CSDeployServer"));
	if(deployServer == null){

	    // Both lookup failures report the same message, lads1.
	    cluiOutput.setErrorReturnMsg(handler, "lads1");
	    return 1;
	}

	DeployClient deployClient  = new DeployClient(deployServer);
	if (deployClient == null){

	    cluiOutput.setErrorReturnMsg(handler, "lads1");
	    return 1;
	}
	    //---------------- Code to get the table model ----------------
	    // This is so that it can be passed to a exporter
	    if(parameters.isPresent(HOST)){
		String host = (String)parameters.get(HOST);
                HostStatus hostStatus = new HostStatus(host);
                HostStatus[] hosts = new HostStatus[1];
                hosts[0] = hostStatus;

		int[] columns = { 0, 1, 2, 3, 4, 7 };

                DeployTableModel deployTable = deployClient.getTableModel(columns , hosts, "ALL_HOSTS");
		Exporter exporter = ExporterFactory.getExporter(deployTable, parameters, syntax, handler, locale);
		exporter.export();
	    }else{
		int[] columns = { 0, 1, 2, 3, 4, 7 };

		DeployTableModel deployTable = deployClient.getTableModel(columns);
		Exporter exporter = ExporterFactory.getExporter(deployTable, parameters, syntax, handler, locale);
		exporter.export();
	    }
	//------------------------------------
	return 0;
    }


    //--------------------------------------------------------------------------
    /**
     * Gets the installation/deployment status report from the host given the ip.
     * @param parameters as in the command
     * @param syntax the syntax details
     * @param handler the syntax handler
     * @param locale the locale
     * @return the return status of the process
     */

    public static int getAgentStatus(Parameters parameters, Syntax syntax,
   				     CLISyntaxParserHandler handler, Locale locale) throws RemoteException {

	CluiOutput cluiOutput = new CluiOutput(handler, RESOURCE, locale);

	String hostName = (String)parameters.get(HOST);
	ComponentMgr compMgr = handler.getComponentMgr();
	DeploymentIF deployServer =
	    (DeploymentIF)compMgr.getInterface("CSDeployServer");
	// Any failure to obtain the server or client falls through to gas1.
	if(deployServer != null){
	    DeployClient deployClient  = new DeployClient(deployServer);
	    if(deployClient != null) {
		HostStatusReport hostStatusReport = null;
		String ip = "";
		try{
		    // The name is resolved to an address locally; an unresolvable name ends with gas2.
		    ip = InetAddress.getByName(hostName).getHostAddress();
		}catch(Exception e){

		    cluiOutput.setErrorReturnMsg(handler, "gas2");
		    return 1;
		}
		if(deployClient != null)
		    hostStatusReport = deployClient.getHostStatusReport(hostName, ip, compMgr);

		//store this  in table model
		TableModel statusData = hostStatusReport.getModel();
		// The output keeps the report's first five column names.
		String[] columnHeaders = {statusData.getColumnName(0),
				          statusData.getColumnName(1),
					  statusData.getColumnName(2),
					  statusData.getColumnName(3),
					  statusData.getColumnName(4)};

		DefaultTableModel dataOut = new DefaultTableModel(columnHeaders,0);

		String product = null;
		String component = null;
		String loaded = null;
		String status = null;
		String version = null;
		for(int i=0; i < statusData.getRowCount(); i++){
		    Object o = statusData.getValueAt(i,0);
		    if(o != null){
			product = o.toString();
		    }else{//now populate dataOut table
			 // Null cells keep the previous row's value, because these variables are not reset per
			 // row.
			 o = statusData.getValueAt(i,1);
			 if(o != null)
			     component = o.toString();

			 o = statusData.getValueAt(i,2);
			 if(o != null)
			     loaded = o.toString();

			 o = statusData.getValueAt(i,3);
			 if(o != null)
			     status = o.toString();

			 o = statusData.getValueAt(i,4);
			 if(o != null)
			     version = o.toString();

			 String[] values = { product, component, loaded, status, version } ;
			 dataOut.addRow(values);
		    }

		}
		Exporter exporter = ExporterFactory.getExporter(dataOut, parameters, syntax, handler, locale);
		exporter.export();
		return 0;
	    }
	}
	// Reached only when the deployment server or client is null.
	cluiOutput.setErrorReturnMsg(handler, "gas1");
	return 1;
    }

}
