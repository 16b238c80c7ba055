/*
 * Static command handlers that the command-line parser calls to deploy and manage host agents
 * through the "CSDeployServer" interface, which they get from the parser's component manager. Each
 * handler reads its arguments from Parameters using the key constants below and wraps the server
 * in a DeployClient. Most handlers then load the server's stored HostStatus for the named host,
 * run one deployment call, and report through a CluiOutput bound to RESOURCE, returning 0 on
 * success and 1 on failure. Package set arguments are comma-separated names that are split by
 * getEntityName. Each name is matched against the server's package sets for the host's operating
 * system, after those sets are virtualized against the available packages and the "::PACKVERS::"
 * suffix is stripped. claimHost also connects straight to the host agent to read an owner UID
 * before it takes ownership.
 */
package com.hp.sanmgr.cs.deploy.clui;

import com.hp.jcore.framework.ClientComponentMgr;
import com.hp.jcore.framework.ServerFramework;
import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.jcore.framework.SharedJCoreConnection;
import com.hp.sanmgr.cs.cfg.framework.Configurable;
import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.cfg.framework.Name;
import com.hp.sanmgr.cs.cfg.framework.StringProperty;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.clui.handlers.CsCluiCommon;
import com.hp.sanmgr.cs.deploy.common.InstallPackage;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.PackageSet;
import com.hp.sanmgr.cs.deploy.server.DeploymentIF;
import com.hp.sanmgr.cs.deploy.ui.DeployClient;
import com.hp.sanmgr.cs.deploy.ui.DeployClientFactory;
import com.hp.sanmgr.cs.deploy.ui.HostStatus;
import com.hp.sanmgr.cs.util.cof.CluiOutput;
import com.hp.sanmgr.cs.util.cof.Exporter;
import com.hp.sanmgr.cs.util.cof.ExporterFactory;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Hand-crafted command line interface (CLUI) for the deployment agent.
 */
public class HostAgentDeployCluiHandler extends CsCluiCommon {
  /**
   * Resource bundle for the deployment agent CLUI
   */
  public static final String RESOURCE =
      "com.hp.sanmgr.cs.deploy.clui.resource.DeployClui_31";

  /**
   * Keys under which the parser stores each command argument; handlers fetch values with
   * arg.get(key), and some keys double as message keys in the resource bundle.
   */
  public static final String HOST =
      "common.hostString";

  public static final String USER =
      "deploy.usageUser";

  public static final String PASS =
      "deploy.usagePassword";

  public static final String NEWUSER =
      "deploy.usageNewUser";

  public static final String NEWPASS =
      "deploy.usageNewPassword";

  public static final String DOMAIN =
      "common.storageDomain";

  public static final String MSUID =
      "deploy.msUID";

  public static final String HOSTIP =
      "deploy.hostIP";

  public static final String MSIP =
      "deploy.msIP";

  public static final String ALTIP =
      "deploy.altIpAddress";

  public static final String PACKAGES =
      "deploy.packages";

  public static final String PACKAGE_SET =
      "deploy.packageSetName";

  /** 
  * ADD COMMAND
  **/

  /**
   * aathost
   *
   */
  public static int addAgentTargetHost(Parameters arg,
                                       Syntax syntax,
                                       CLISyntaxParserHandler clui,
                                       Locale locale) throws RemoteException {    
    // The CluiOutput looks up message keys such as "aathOK" in the RESOURCE bundle for the
    // caller's locale.
    CluiOutput output = new CluiOutput (clui, RESOURCE, locale);
    String host = (String) arg.get(HOST);
    String user = (String) arg.get(USER);
    String pass = (String) arg.get(PASS);

     // DeploymentIF has all of the deployment functionality.
    DeploymentIF deployServer = (DeploymentIF)
      clui.getComponentMgr().getInterface("CSDeployServer");
    // DeployClient uses DeploymentIF to get data
    // from the HostAgents.
    DeployClient deployClient = new DeployClient(deployServer);
    // authenticateHosts takes an array, so the single host built from name, user and password goes
    // into a one-element array, and its one boolean result picks the message.
    HostStatus[] hosts = new HostStatus[1];
    hosts[0] = new HostStatus(host, user, pass);
    boolean result = deployClient.authenticateHosts(hosts);
    if (result) {
      output.printFromBundle("aathOK");
      return 0;
    } else {
      // setErrorReturnMsg records the error text with the parser handler, and the 1 returned here
      // serves as the command's failure status.
      output.setErrorReturnMsg(clui, "aathError");
      return 1;
    }
  }

  /** 
  * MODIFY COMMANDS
  **/

  /**
   * sagentsecuritylogin
   */
  public static int setAgentSecurityLogin (Parameters arg,
                                           Syntax syntax,
                                           CLISyntaxParserHandler clui,
                                           Locale locale) throws RemoteException {
    CluiOutput output = new CluiOutput (clui, RESOURCE, locale);
    String host = (String) arg.get(HOST);
    String user = (String) arg.get(USER);
    String pass = (String) arg.get(PASS);

    DeploymentIF deployServer = (DeploymentIF)
      clui.getComponentMgr().getInterface("CSDeployServer");
    DeployClient deployClient = new DeployClient(deployServer);
    // This record is built fresh from the name and is not loaded from the server, so only the
    // name, login and password are set when changePassword receives it.
    HostStatus hostStatus = new HostStatus(host);
    hostStatus.setLogin(user);
    hostStatus.setPassword(pass);
    boolean result = deployClient.changePassword(hostStatus);

    if (result) {
      output.printFromBundle("saslOK");
      return 0;
    } else {
      output.setErrorReturnMsg(clui, "saslError");
      return 1;
    }
  }

  /**
   * uagent
   *
   */
  public static int updateAgent(Parameters arg,
                                Syntax syntax,
                                CLISyntaxParserHandler clui,
                                Locale locale) throws RemoteException{    
    CluiOutput output = new CluiOutput (clui, RESOURCE, locale);
    output.getResourceBundle();
    DeploymentIF deployServer = (DeploymentIF)
      clui.getComponentMgr().getInterface("CSDeployServer");
    // getInterface may yield null when the deploy server component is absent, and this handler
    // stops with "deployserverEx1" before it uses the server.
    if ( deployServer == null ) {
      output.setErrorReturnMsg(clui, "deployserverEx1");
      return 1;
    }
    DeployClient deployClient = new DeployClient(deployServer);
 
    String hostName = (String) arg.get(HOST);
    HostStatus dummy = new HostStatus(hostName);
    // The name-only HostStatus serves as a lookup key, and loadHostStatusObject returns the
    // server's full record for that host, or null when the server does not know the name.
    HostStatus hostStatus  = deployClient.loadHostStatusObject(dummy);

    if ( hostStatus == null ) {
      output.setErrorReturnMsg( clui, "invalidHostname");

      return 1;
    }
 
    HostStatus [] hosts = new HostStatus [1];
    hosts [0] = hostStatus;
 
    boolean result = false;
 
    // use packagesets:
    String packagesets = (String) arg.get (PACKAGE_SET);
    // With package sets given, the selection becomes every named set's packages plus everything
    // already installed; for example, "A,B" on a host with X installed selects A's packages, B's
    // packages and X. The second updateInstallPackages argument is false for this explicit
    // selection and true otherwise.
    if (packagesets != null ) {
      OperatingSystem os = hostStatus.getOperatingSystem();
      List list = getEntityName (packagesets);
      Collection pkgs = new ArrayList ();
      String setName = null;
      for (int i=0; i<list.size(); i++) {
        setName = (String)list.get(i);        
        PackageSet pkgSet = getPackageSet (deployClient, os, setName);
        // One unknown set name ends the whole command before any update, even when earlier names
        // matched, and the failure is printed with printFormattedMessage rather than
        // setErrorReturnMsg.
        if (pkgSet == null) {
         output.printFormattedMessage("invalidpkgset", setName);    	    
         return 1;
        }
        pkgs.addAll(pkgSet.getPackages());
      }
      // pkgs is an ArrayList, so a package that is both in a named set and already installed
      // appears twice in the collection handed to setSelectedPackages.
      pkgs.addAll(hostStatus.getInstalledPackages());
      hostStatus.setSelectedPackages(pkgs);
      result = deployClient.updateInstallPackages(hosts, false);            
    } else {    
      result = deployClient.updateInstallPackages(hosts, true);
    }

    if ( result ) {
     output.printFromBundle ("uaOK");
      return 0;
    } else {
     output.setErrorReturnMsg (clui, "uaError");
     return 1;
    }
  }

  /**
   * shaaddress
   *
   */
  public static int setHostAlternateAddress (Parameters arg,
                                             Syntax syntax,
                                             CLISyntaxParserHandler clui,
                                             Locale locale) throws RemoteException {
    CluiOutput output = new CluiOutput (clui, RESOURCE, locale);
    String hostName = (String) arg.get(HOST);
    String addr = (String) arg.get(ALTIP);
    DeploymentIF deployServer = (DeploymentIF)
      clui.getComponentMgr().getInterface("CSDeployServer");
    DeployClient deployClient = new DeployClient(deployServer);
    HostStatus dummy = new HostStatus(hostName);
    HostStatus hostStatus  = deployClient.loadHostStatusObject(dummy);
    if ( hostStatus == null ) {      
      output.setErrorReturnMsg( clui, "invalidHostname");
      return 1;
    }
    // The new address is set on the record loaded from the server, so changeAltIp gets the host's
    // other stored fields along with the changed alternate IP.
    hostStatus.setAltIP(addr);
    boolean success = deployClient.changeAltIp(hostStatus);
    if ( success ) {
      output.printFromBundle ("shaaOK");
      return 0;
    } else {
      output.setErrorReturnMsg (clui, "shaaError");
      return 1;
    }
  }

  /**
   * chost
   *
   */
  public static int claimHost(Parameters arg,
                              Syntax syntax,
                              CLISyntaxParserHandler clui,
                              Locale locale) throws RemoteException{    
    CluiOutput output = new CluiOutput(clui, RESOURCE, locale);
    output.getResourceBundle();    
    String host = (String) arg.get(HOST);

    // When the persist flag is present, ownership is taken at once without contacting the host
    // agent, and on failure hijackHost has already set its own error message, so only 1 is
    // returned.
    boolean persistentFlag = arg.isPresent("common.persistFlag");

    if (persistentFlag) {
      boolean success = hijackHost(clui, host, output); 
      if(success) {
        output.printFromBundle ("chOK");
        return 0;            
      }
      return 1;
    }

    // Without the flag the host agent is contacted directly: the descriptor names the agent
    // service and the target host, and 30000L is passed to createConnection as its timeout.
    ServiceDescriptor svcDescr = new ServiceDescriptor();
    svcDescr.setStringValue("SERVICE_NAME",
                            "HP SAN Manager HostAgent");
    svcDescr.setStringValue("SERVER_HOST", host);

    SharedJCoreConnection sjcc = null;
    try {
      sjcc =
        SharedJCoreConnection.createConnection(
                                               svcDescr,
                                               30000L);
    } catch(Exception e) {
      output.setErrorReturnMsg(clui, "chJCore");
      return 1;
    }

    // An exception thrown while connecting and a connection that reports it is not connected both
    // end with the same "chJCore" message.
    if (!sjcc.isConnected()) {
      output.setErrorReturnMsg(clui, "chJCore");
      return 1;
    }

    ClientComponentMgr ccMgr = sjcc.getComponentMgr();

    // The agent's "DeployAgentComponent" is used as a Configurable, and its "msuid" configuration
    // supplies the UID that is compared below with this server's UniqueID.
    Configurable configurable = (Configurable)ccMgr.getServerInterface
      ("DeployAgentComponent");

    if (configurable == null) {
      output.setErrorReturnMsg(clui, "chDaError");
      return 1;
    }
    
    Descriptor name = new Name("msuid");
    Configuration config = configurable.getConfiguration(name);

    // We will need the actual management server's UID
    String mgmtUID = null;

    if (config != null) {
      Enumeration enumer = config.properties();
      // Only the first property of the "msuid" configuration is read; an empty one gives no UID.
      StringProperty pro = enumer.hasMoreElements() ? (StringProperty) enumer.nextElement() : null;
      mgmtUID = (pro == null) ? null : pro.stringValue();
    }   

    // A missing configuration or a missing UID value leads to taking ownership through the deploy
    // server, and "chError2" is set again on that path if hijackHost fails.
    if ((config == null) || (mgmtUID == null)) {
      boolean success = hijackHost(clui, host, output);

      if(success) {
        output.printFromBundle("chOK");
        return 0;
      } else {
        output.setErrorReturnMsg(clui, "chError2");
        return 1;
      }
    } else {
      // Once a UID is found the command always fails. It reports "chError3" when the UID equals
      // this server's own UniqueID, and "chError1" when it differs or this server has no UniqueID.
      // Only the persist flag path skips this check.
      ServerFramework svrFwrk = (ServerFramework) clui.getComponentMgr().getFramework(); 

      String svrUID = svrFwrk.getServiceDescriptor().getStringValue("UniqueID");

      // mgmtUID is already known to be non-null at this point, so the null checks matter only for
      // svrUID, which the service descriptor may lack.
      if(mgmtUID != null && svrUID != null && mgmtUID.equals(svrUID)) {
        // would be nice if this message told people they needed to use -f or 
        // something
        output.setErrorReturnMsg(clui, "chError3");
      } else {
        output.setErrorReturnMsg(clui, "chError1");
      }

      return 1;
    }
  }

  /**
   * Takes ownership of one host by name through the deploy server. It sets "invalidHostname" when
   * the host is unknown, and "chError2" when the ownership call itself fails.
   */
  private static boolean hijackHost(CLISyntaxParserHandler clui, String host,
                                    CluiOutput output) {
    DeploymentIF deployServer = (DeploymentIF)
      clui.getComponentMgr().getInterface("CSDeployServer");
    DeployClient deployClient = new DeployClient(deployServer);
    HostStatus dummy = new HostStatus(host);
    HostStatus hostStatus  = deployClient.loadHostStatusObject(dummy);

    if (hostStatus == null) {      
      output.setErrorReturnMsg(clui, "invalidHostname");            
      return false;
    }

    HostStatus [] hosts = new HostStatus[1];
    hosts[0] = hostStatus;

    // assumeHostOwnership gets the fully loaded record, and on failure "chError2" is set here, so
    // callers that only return 1 still leave an error message.
    boolean success = deployClient.assumeHostOwnership(hosts);
    if (!success) {
      output.setErrorReturnMsg(clui, "chError2");
    }

    return success;
  }

  /**
   * Splits a comma-separated list into names, keeping their order, and null gives an empty list.
   * StringTokenizer drops empty tokens, so "a,,b" gives [a, b] and ",a," gives [a]. Spaces are
   * kept, so "a, b" gives "a" and " b", and " b" then matches no package set.
   */
  public static List getEntityName (String strUnit) {	
    if (strUnit == null) {
		return new ArrayList();	
	}

	StringTokenizer st = new StringTokenizer (strUnit, ",");
    List list = new ArrayList ();
    while (st.hasMoreTokens( )) {
	  list.add(st.nextToken());
	}
	return list;
  }	

  /**
   * Linear search over the host's installed packages for one whose id equals pkg; the first match
   * in the set's iteration order is returned, and null when none matches.
   */
  public static InstallPackage getPackageToRemove (DeployClient dc, HostStatus hs, String pkg) {
    Set set = dc.getInstalledPackages(hs);
    Object[] list = set.toArray();
    InstallPackage pack = null;
    for (int i=0; i<list.length; i++) {
      pack = (InstallPackage) list[i];
      if (pack.getId() != null && pack.getId().equals(pkg)) {
         return pack;
      }
    }
    return null;
  }

  /**
   * Fetches the package sets and the available packages for the operating system on every call, so
   * a list of n set names makes 2n server queries. The virtualized sets are what users see and
   * match against.
   */
  public static PackageSet getPackageSet (DeployClient deployClient,
                                          OperatingSystem os, String packageSetName) {

    String setName = null;
    Set packageSets = deployClient.getServerPackageSets(os);
    Set availablePkgs = deployClient.getAvailablePackages(os);
    Set realPkgSets =  DeployClientFactory.virtualizePackageSets(packageSets,
                                                                 availablePkgs);

    Iterator iter = realPkgSets.iterator();
    PackageSet p = null;
    while (iter.hasNext()) {
      p = (PackageSet) iter.next();
      setName = p.getId();
      setName = parsePackageSetName(setName);
      // The match is exact and case-sensitive on the stripped id, and the first match wins, so
      // "Agent::PACKVERS::2" and "Agent::PACKVERS::3" would both match "Agent", with set iteration
      // order picking which one is returned.
      if (setName.equals(packageSetName)) {
        return p;
      }
    }
    return null;
  }

  /**
   * undeploy
   *
   */
  public static int undeployAgent(Parameters arg,
                                  Syntax syntax,
                                  CLISyntaxParserHandler clui,
                                  Locale locale) throws RemoteException{  
    CluiOutput output = new CluiOutput (clui, RESOURCE, locale);
    output.getResourceBundle();
    String hostName = (String) arg.get(HOST);

    DeploymentIF deployServer = (DeploymentIF)
      clui.getComponentMgr().getInterface("CSDeployServer");
    if ( deployServer == null ) {
      output.setErrorReturnMsg(clui, "deployserverEx1");
      return 1;
    }
    DeployClient deployClient = new DeployClient(deployServer);

    HostStatus dummy = new HostStatus(hostName);
    HostStatus hostStatus  = deployClient.loadHostStatusObject(dummy);

    if ( hostStatus == null ) {
      output.setErrorReturnMsg( clui, "invalidHostname");
      return 1;
    }

    String packagesets = (String) arg.get (PACKAGE_SET);

    boolean result = false;
    HostStatus [] hosts = new HostStatus [1];
    hosts [0] = hostStatus;
    // Without package sets the whole agent is uninstalled; with them, each named set's packages
    // are removed from the host's selection, and the remaining selection is sent through the
    // one-argument updateInstallPackages.
    if (packagesets == null) {        
      result = deployClient.uninstallHostAgent(hosts);
    } else {
      OperatingSystem os = hostStatus.getOperatingSystem();
      List list = getEntityName (packagesets);
      String packset = null;
      for (int i=0; i<list.size(); i++) {
        packset = (String) list.get(i);
        PackageSet pkgset = getPackageSet (deployClient, os, packset);
        // An unknown name ends the command before the update is sent; removals already applied to
        // hostStatus exist only in this in-memory record.
        if (pkgset == null) {
          output.printFormattedMessage("invalidpkgset", packset);
          return 1;
        }
        hostStatus.removeSelectedPackages(pkgset.getPackages());
      }
      result = deployClient.updateInstallPackages(hosts);
    }  
    if ( result ) {
        output.printFromBundle( "udaOK");
      return 0;
    } else {
        output.setErrorReturnMsg(clui, "udaError");
      return 1;
    }
  }

  /**
   * LIST commands
   */

  /**
   * lpackagesets
   */
  public static int listAgentPackageSets(Parameters arg,
                                         Syntax syntax,
                                         CLISyntaxParserHandler clui,
                                         Locale locale) throws RemoteException {
    CluiOutput output = new CluiOutput (clui, RESOURCE, locale);
    DeploymentIF deployServer = (DeploymentIF)
      clui.getComponentMgr().getInterface("CSDeployServer");
    if ( deployServer == null ) {
      output.setErrorReturnMsg( clui, "deployserverEx1");
      return 1;
    }
    DeployClient deployClient = new DeployClient(deployServer);    
    String hostName = (String) arg.get(HOST); 
    HostStatus dummy = new HostStatus(hostName);
    HostStatus host = deployClient.loadHostStatusObject(dummy);
    if ( host == null ) {
      output.setErrorReturnMsg( clui, "invalidHostname");
      return 1;
    }
    OperatingSystem os = host.getOperatingSystem();
    Set packageSets = deployClient.getServerPackageSets(os);
    Set availablePkgs = deployClient.getAvailablePackages(os);
    Set realPkgSets =  DeployClientFactory.virtualizePackageSets(packageSets,
                                                                 availablePkgs);
    // The table has a single column whose title comes from the bundle; the exporter is obtained
    // from the command's arguments and syntax, so the output options given on the command line
    // reach it.
    String[] columnNames = new String [1];
    columnNames [0] = output.getBundleString("packagesetname");
    TableModel modelToExport = createPackageSetTableModel(realPkgSets, columnNames);
    Exporter exporter = ExporterFactory.getExporter(modelToExport, arg, syntax,
                                                    clui, locale);
    exporter.export();
    // Success is returned even when the operating system has no package sets, in which case an
    // empty table is exported.
    return 0;
  }

  /**
   * lpackage
   */
  public static int listPackageSet(Parameters arg,
                                   Syntax syntax,
                                   CLISyntaxParserHandler clui,
                                   Locale locale) throws RemoteException {
    CluiOutput output = new CluiOutput (clui, RESOURCE, locale);
    DeploymentIF deployServer = (DeploymentIF)
      clui.getComponentMgr().getInterface("CSDeployServer");
    if ( deployServer == null ) {
      output.setErrorReturnMsg(clui, "deployserverEx1");
      return 1;
    }
    DeployClient deployClient = new DeployClient(deployServer);    
    String hostName = (String) arg.get(HOST);
    String packageSetName = (String) arg.get (PACKAGE_SET);

    HostStatus dummy = new HostStatus(hostName);
    HostStatus host = deployClient.loadHostStatusObject(dummy);

    if ( host == null ) {
      output.setErrorReturnMsg( clui, "invalidHostname");      
      return 1;
    }
    OperatingSystem os = host.getOperatingSystem();
    Set packageSets = deployClient.getServerPackageSets(os);
    Set availablePkgs = deployClient.getAvailablePackages(os);
    Set realPkgSets =  DeployClientFactory.virtualizePackageSets(packageSets,
                                                                 availablePkgs);
    String setName = null;
    Iterator iter = realPkgSets.iterator();
    PackageSet packSet = null;

    while (iter.hasNext()) {
      packSet = (PackageSet) iter.next();
      setName = packSet.getId();
      setName = parsePackageSetName(setName);
      // If no package set argument was given, packageSetName is null, no name equals it, and the
      // loop falls through to the "invalidpkgset" message.
      if (setName.equals(packageSetName)) { // have found the packageset
        String[] columnNames = new String [2];
        columnNames [0] = output.getBundleString("packagename");
        columnNames [1] = output.getBundleString("packageversion");
        Set pkgs = packSet.getPackages();
        TableModel modelToExport = createPackageTableModel(pkgs, columnNames);
        Exporter exporter = ExporterFactory.getExporter(modelToExport, arg,
                                                        syntax, clui, locale);
        exporter.export();
        return 0;
      }
    }

    // Reached when no virtualized set's stripped name matches, which includes the case where the
    // host's operating system has no sets at all.
    output.printFormattedMessage("invalidpkgset", packageSetName);
    return 1;
  }

  /**
   * Strips the version suffix from a package set id for display.
   */
  private static String parsePackageSetName(String pkgSetName) {
    // For example, "Base::PACKVERS::1.0" becomes "Base". An id that starts with the separator
    // (index 0) is returned whole, just like an id without the separator, so it never matches a
    // bare name.
    int index = pkgSetName.indexOf("::PACKVERS::");
    if (index < 0) {
      return pkgSetName;
    }
    if (index > 0) {
      return pkgSetName.substring(0, index);
    }
    return pkgSetName;
  }
	
  private static TableModel createPackageSetTableModel(Set packageSets,
                                                       String [] colTitles) {
    DefaultTableModel model = new DefaultTableModel (colTitles, 0);
    Iterator iter = packageSets.iterator();
    PackageSet p = null;
    // One row per package set, holding only the set name with its version suffix stripped, in the
    // set's iteration order.
    String[] values = new String [1];
		
    while (iter.hasNext()){
      p = (PackageSet) iter.next();
      values [0] = p.getId();
      values [0] = parsePackageSetName(values [0]);
      model.addRow(values);
    }
    return model;    
  }
    
  private static TableModel createPackageTableModel(Set packages,
                                                    String [] colTitles) {        
    DefaultTableModel model = new DefaultTableModel(colTitles, 0);
    Iterator iter = packages.iterator();
    InstallPackage pkg = null;
    String[] values = new String [2];
    while (iter.hasNext()) {
      pkg = (InstallPackage) iter.next();
      values[0] = pkg.getId();
      // toString is called on the version with no null check, so every package passed in must
      // carry a version.
      values[1] = pkg.getVersion().toString();
      model.addRow(values);
    }
    return model;
  }

  public static int addHostAccess (Parameters arg,
                                   Syntax syntax,
                                   CLISyntaxParserHandler clui,
                                   Locale locale) throws RemoteException {
    CluiOutput output = new CluiOutput (clui, RESOURCE, locale);
    DeploymentIF deployServer = (DeploymentIF)
      clui.getComponentMgr().getInterface("CSDeployServer");

    if (deployServer == null) {
      output.setErrorReturnMsg(clui, "deployserverEx1");
      return 1;
    }

    DeployClient deployClient = new DeployClient(deployServer);    
    String hostName = (String) arg.get(HOST);    
    HostStatus host = deployClient.loadHostStatusObject(new HostStatus(hostName));

    if (host == null) {
      output.setErrorReturnMsg( clui, "invalidHostname");
      return 1;
    }

    // The loaded record goes in a one-element array, and the string "ADD_ACCESS_IP" tells
    // updateHostAgentAccess which access change to make.
    HostStatus [] hosts = new HostStatus [] { host };

    boolean result = deployClient.updateHostAgentAccess(hosts,
                                                        "ADD_ACCESS_IP");

    if (result) {
      output.printFromBundle("ahaOK");
      
      return 0;
    } else {
      // Any false result from the server, whatever its cause, is reported with the single
      // "ahaError1" message.
      output.setErrorReturnMsg(clui, "ahaError1");
      
      return 1;
    }
  }
}
