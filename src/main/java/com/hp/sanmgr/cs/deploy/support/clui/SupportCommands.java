/*
 * Command handlers for a deployment support command-line interface. Each public static int method
 * takes the parsed Parameters, the Syntax, the handler and a Locale, and looks up the deploy
 * server through the handler's component manager. It then prints server state, changes it
 * (rescanning packages, removing systems or records), or builds a deploy message and hands it to
 * the server. Parameter values are read with the deploy_support.* keys declared at the bottom, and
 * helpers turn them into SystemId, SystemEnvironment, OperatingSystem and Version objects. Output
 * goes through a CluiOutput that wraps the handler; commands return 0, and the agent configuration
 * and component commands return 1 after printing an error when the server call throws. A single
 * static listener, created on first use, can be attached to and detached from the Deployment event
 * channel to log each incoming deploy message.
 */
package com.hp.sanmgr.cs.deploy.support.clui;

import com.hp.jcore.eventserver.LocalEventListener;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.DefaultConfiguration;
import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.cfg.framework.Name;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.deploy.common.InstallPackage;
import com.hp.sanmgr.cs.deploy.common.Login;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.Record;
import com.hp.sanmgr.cs.deploy.common.SystemEnvironment;
import com.hp.sanmgr.cs.deploy.common.SystemId;
import com.hp.sanmgr.cs.deploy.common.Update;
import com.hp.sanmgr.cs.deploy.common.Version;
import com.hp.sanmgr.cs.deploy.common.config.Packages;
import com.hp.sanmgr.cs.deploy.common.messages.ConfigureAgent;
import com.hp.sanmgr.cs.deploy.common.messages.ControlAgent;
import com.hp.sanmgr.cs.deploy.common.messages.DeployMessage;
import com.hp.sanmgr.cs.deploy.common.messages.SystemMessage;
import com.hp.sanmgr.cs.deploy.common.messages.UpdateInstallation;
import com.hp.sanmgr.cs.deploy.common.util.CommonParser;
import com.hp.sanmgr.cs.deploy.server.DeployServer;
import com.hp.sanmgr.cs.deploy.toolkit.ToolDefinition;
import com.hp.sanmgr.cs.harvester.services.LoggingService;
import com.hp.sanmgr.cs.harvester.services.LoggingServiceBridge;
import com.hp.sanmgr.cs.util.cof.CluiOutput;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The Parser handler class that handles set of support related commands.
 */
public class SupportCommands {
	/**
	 * Every member is static, so the private constructor keeps the class from being instantiated.
	 */
	private SupportCommands() {}

	/**
	 * Shared by every handler once getMessageListener has built it; stays null until the first
	 * messagesListen or messagesDeafen call.
	 */
	private static DeployMessageListener listener = null;
	
	// ACTION(s)
	public static int packagesReload(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		// Asks the manifest to scan again and reports success whenever scan returns; an exception
		// from scan propagates to the caller instead of becoming a return code.
		CluiOutput output = new CluiOutput(handler);
		DeployServer deployServer = getDeployServer(handler);
		deployServer.getDeployManifest().scan();
		output.printMessage("Packages available for deployment reloaded.");
		return 0;
	}
	
	public static int packagesList(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);
		DeployServer deployServer = getDeployServer(handler);
		output.printMessage("Packages available for deployment.");
		// Copies the manifest's packages into a new list so sorting never reorders the manifest's
		// own collection; Collections.sort uses the packages' natural ordering, so the elements
		// must be mutually Comparable.
		List l = new ArrayList(deployServer.getDeployManifest().getPackages());
		Collections.sort(l);
		for (Iterator i = l.iterator(); i.hasNext();) {
			InstallPackage lPkg = (InstallPackage) i.next();
			output.printMessage("Package: " + lPkg);
		}
		// The total counts the copied list, so it equals the number of Package lines printed
		// above.
		output.printMessage("Total packages " + l.size());
		return 0;
	}
	
	// TOOLKIT(s)
	public static int toolkitReload(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc){
		CluiOutput output = new CluiOutput(handler);
		DeployServer deployServer = getDeployServer(handler);
		// As in packagesReload, the confirmation is printed whenever readDefinitions returns
		// without throwing.
		deployServer.getDeployToolkit().readDefinitions();
		output.printMessage("Deploy toolkit definition files reloaded.");
		return 0;		
	}
	
	public static int toolkitList(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc){
		CluiOutput output = new CluiOutput(handler);
		DeployServer deployServer = getDeployServer(handler);
		
		output.printMessage("Deploy toolkit definitions loaded.");
		// Definitions are printed in the order the toolkit's list holds them, with no sorting,
		// unlike packagesList.
		List l = deployServer.getDeployToolkit().getDefinitions();
		for(Iterator it = l.iterator(); it.hasNext();){
			ToolDefinition td = (ToolDefinition)it.next();
			output.printMessage("Definition: "+td);
		}
		output.printMessage("Total tool definitions "+l.size());
		return 0;	
	}
	
	// ENVIRONMENT(s)
	public static int environList(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);
		DeployServer deployServer = getDeployServer(handler);
		Collection systems = deployServer.getSystems();		
		output.printMessage("Systems known to server.");
		for (Iterator i = systems.iterator(); i.hasNext();) {
			SystemEnvironment lSys = (SystemEnvironment) i.next();
			output.printMessage("=====================================");
			output.printMessage("System: " + lSys.getId());
			output.printMessage("Login: " + lSys.getLogin());
			output.printMessage("Operating system: " + lSys.getOperatingSystem());
			output.printMessage("Properties:");
			// Properties are walked by key, and each value is fetched again by that key and
			// printed as "  key:value"; separator lines frame each system's block.
			for (Iterator j = lSys.getProperties().keys().iterator(); j.hasNext();) {
				String key = (String) j.next();
				String value = lSys.getProperties().get(key);
				output.printMessage("  " + key + ":" + value);
			}
			output.printMessage("Packages installed:");
			for (Iterator j = lSys.getPackages().iterator(); j.hasNext();) {
				InstallPackage lPkg = (InstallPackage) j.next();
				output.printMessage("  " + lPkg);
			}
			output.printMessage("=====================================");
		}
		output.printMessage("Total system environments " + systems.size());
		return 0;
	}

	public static int environRemove(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);
		DeployServer deployServer = getDeployServer(handler);
		// The hostname text is used as given, the same way getSystemId builds an id, without the
		// IP parsing done in getSystemEnvironment.
		String hostname = (String) p.get(HOSTNAME);
		SystemId sysId = new SystemId(hostname);
		boolean result = deployServer.removeSystem(sysId);
		// The boolean from removeSystem only chooses the message; the command returns 0 either
		// way.
		if (result) output.printMessage("System '" + sysId + "' removed.");
		else output.printMessage("System '" + sysId + "' not removed.");
		return 0;
	}
	
	// RECORD(s)
	public static int recordList(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);	
		DeployServer deployServer = getDeployServer(handler);
		SystemId sysId = getSystemId(p);
		// An empty collection prints just the header and a total of 0.
		Collection records = deployServer.getAgentInstallation(sysId);
		output.printMessage("Records for system '" + sysId + "'.");
		for (Iterator i = records.iterator(); i.hasNext();) {
			Record lRec = (Record) i.next();
			output.printMessage("=====================================");
			output.printMessage("Record: " + lRec);
			output.printMessage("=====================================");
		}
		output.printMessage("Total records " + records.size());
		return 0;		
	}
	
	public static int recordRemove(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);		
		DeployServer deployServer = getDeployServer(handler);	
		SystemId sysId = getSystemId(p);
		// Success or failure of removeSystemHistory only changes the wording; the return code
		// stays 0.
		boolean result = deployServer.removeSystemHistory(sysId);	
		if(result) output.printMessage("Records for '" + sysId + "' removed.");
		else output.printMessage("Records for '" + sysId + "' not removed.");
		return 0;		
	}
	
	// PACKAGE(s)
	public static int listOsPackages(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);
		
		DeployServer deployServer = getDeployServer(handler);
		// The OS is built from the os_id, os_platform and version parameters; with no version
		// parameter it carries Version.ANY_VERSION.
		OperatingSystem os = getOperatingSystem(p);
		Set systemPackages = deployServer.getAvailablePackages(os);
		
		output.printMessage("Packages for OS '" + os + "'.");
		for (Iterator i = systemPackages.iterator(); i.hasNext();) {
			InstallPackage lPkg = (InstallPackage) i.next();
			output.printMessage("=====================================");
			output.printMessage("Package: " + lPkg);
			output.printMessage("=====================================");
		}
		output.printMessage("Total packages " + systemPackages.size());
		return 0;
	}

	// DEFAULT PACKAGE(s)
	public static int listDefaultPackages(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);
	
		DeployServer deployServer = getDeployServer(handler);
		OperatingSystem os = getOperatingSystem(p);
		// Default packages come from a configuration, not from the manifest. A package descriptor
		// for the OS selects the configuration, the server returns it, and Packages extracts the
		// package set from it.
		Descriptor descriptor = Packages.getPackageDescriptor(os, false);
		Configuration configuration = deployServer.getConfiguration(descriptor);
		Set packages = Packages.getPackages(configuration);
		
		output.printMessage("Default packages for OS '" + os + "'.");
		for (Iterator i = packages.iterator(); i.hasNext();) {
			InstallPackage lPkg = (InstallPackage) i.next();
			output.printMessage("=====================================");
			output.printMessage("Package: " + lPkg);
			output.printMessage("=====================================");
		}
		output.printMessage("Total packages " + packages.size());
		return 0;
	}
	
	// OPERATING SYSTEM(s)
	public static int listAllOperatingSystems(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);

		DeployServer deployServer = getDeployServer(handler);
		// Each supported OS is printed in its own framed block, followed by the count of the set.
		Set osSet = deployServer.getSupportedOperatingSystems();
		
		output.printMessage("Supported operating systems.");
		for (Iterator i = osSet.iterator(); i.hasNext();) {
			OperatingSystem os = (OperatingSystem) i.next();
			output.printMessage("=====================================");
			output.printMessage("OS: " + os);
			output.printMessage("=====================================");
		}
		output.printMessage("Total operating systems " + osSet.size());
		return 0;
	}

	// AGENT OPERATION(s)
	public static int getAgentConfig(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);

		DeployServer deployServer = getDeployServer(handler);
		String hostname = (String) p.get(HOSTNAME);
		String configShortName = (String) p.get(DESCRIPTOR);
	
		// Create service descriptor
		ServiceDescriptor serviceDescriptor = new ServiceDescriptor();
		// The ServiceDescriptor addresses the agent by host and a fixed service name;
		// getAgentConfig, setAgentConfig and getComponentNames all fill the same two keys.
		serviceDescriptor.setStringValue("SERVER_HOST",hostname);
		serviceDescriptor.setStringValue("SERVICE_NAME","HP SAN Manager HostAgent");
		// The short configuration name is wrapped in a Name descriptor, which selects the
		// configuration requested from the agent.
		Descriptor configDescriptor = new Name(configShortName);
		
		// Failures are printed as stack traces and sent to the CLI's error output, and the command
		// returns 1.
		try {
			Configuration config = deployServer.getConfiguration(serviceDescriptor,configDescriptor);
			// The configuration is printed through its toString after a newline, so a multi-line
			// value keeps its layout.
			output.printMessage("Configuration for '"+configDescriptor	+"'"+ " on agent '"+hostname+"' is:\n"+config);
		} 
		catch (Exception e) {
			e.printStackTrace();
			output.printError(e.toString());
			return 1;
		}
		return 0;
	}

	// AGENT OPERATION(s)
	public static int setAgentConfig(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);

		DeployServer deployServer = getDeployServer(handler);
		String hostname = (String) p.get(HOSTNAME);
		String configShortName = (String) p.get(DESCRIPTOR);
		
		// create service descriptor
		ServiceDescriptor serviceDescriptor = new ServiceDescriptor();
		serviceDescriptor.setStringValue("SERVER_HOST",hostname);
		serviceDescriptor.setStringValue("SERVICE_NAME","HP SAN Manager HostAgent");
		
		// create configuration descriptor
		Descriptor configDescriptor = new Name(configShortName);
		// The configuration is built from the descriptor alone; no values are put into it here
		// before it is sent.
		DefaultConfiguration config = new DefaultConfiguration(configDescriptor);
		
		// setConfiguration takes a list of configurations, so the single one is wrapped in a
		// one-element list.
		List configList = new LinkedList();
		configList.add(config);
		
		try {
			deployServer.setConfiguration(serviceDescriptor,configList);
			// The sent configuration is echoed from its toString; success here only means
			// setConfiguration returned without throwing.
			output.printMessage("Sent:\n'"+config+"'\n"+"To agent '"+hostname+"'.");
		}
		catch (Exception e) {
			e.printStackTrace();
			output.printError(e.toString());
			return 1;
		}
		return 0;
	}	

	// AGENT OPERATION(s)
	public static int getComponentNames(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);
		
		DeployServer deployServer = getDeployServer(handler);
		String hostname = (String) p.get(HOSTNAME);

		// Create service descriptor
		ServiceDescriptor serviceDescriptor = new ServiceDescriptor();
		serviceDescriptor.setStringValue("SERVER_HOST",hostname);
		serviceDescriptor.setStringValue("SERVICE_NAME","HP SAN Manager HostAgent");
		
		try {
			// The header is printed only after getComponentNames returns. An exception from the
			// loop, such as a failed String cast, still jumps to the catch and returns 1, possibly
			// after part of the list was printed.
			Iterator it = deployServer.getComponentNames(serviceDescriptor).iterator();
			output.printMessage("=====================================");
			output.printMessage("Loaded components on agent '"+hostname+"'");
			while(it.hasNext()) {
				String name = (String)it.next();
				output.printMessage("Interface '"+name+"'");
			}		
			output.printMessage("=====================================");
		}
		catch (Exception e) {
			e.printStackTrace();
			output.printError(e.toString());
			return 1;
		}
		return 0;	
	}

	/**
	 * Builds the environment used by identification and full-install requests, including a Login
	 * from the username and password parameters.
	 */
	public static SystemEnvironment getSystemEnvironment(Parameters p) {
		String hostname = (String) p.get(HOSTNAME);
		String username = (String) p.get(USERNAME);
		String password = (String) p.get(PASSWORD);
		SystemId systemId = null;
		try {
			// Text that CommonParser accepts as an IP address yields an address-based SystemId; if
			// parsing throws NumberFormatException, the text is kept as a hostname id instead.
			byte[] ipAddress = CommonParser.parseIpAddress(hostname);
			systemId = new SystemId(ipAddress);
		} catch (NumberFormatException e) {
			systemId = new SystemId(hostname);
		}
		// Username and password are passed to Login exactly as read, so they are null when those
		// parameters were not given.
		Login login = new Login(username, password);
		return new SystemEnvironment(systemId, login);
	}

	public static OperatingSystem getOperatingSystem(Parameters p) {
		// The id and platform are passed on as read and are null when those parameters are absent;
		// only the version gets a default.
		String id = (String) p.get(OS_ID);
		String platform = (String) p.get(OS_PLATFORM);
		Version version = getVersion(p);
		return new OperatingSystem(id, platform, version);
	}

	public static Version getVersion(Parameters p) {
		Version version = null;
		String versionString = (String) p.get(VERSION);
		// A missing version means any version. An unparsable string prints a stack trace and
		// fails the command.
		if (versionString == null) {
			version = Version.ANY_VERSION;
		} else {
			try {
				version = CommonParser.parseVersion(versionString);
			} catch (java.lang.NumberFormatException e) {
				e.printStackTrace();
				// Rethrowing the same exception lets it leave the command method, so the caller of
				// the handler decides how the failure is reported.
				throw e;
			}
		}
		return version;
	}

	public static SystemId getSystemId(Parameters p) {
		// Unlike getSystemEnvironment, the hostname is never parsed here, so IP text becomes an
		// address-based SystemId there but a hostname SystemId here.
		String hostname = (String) p.get(HOSTNAME);
		return new SystemId(hostname);
	}
	
	// INSTALL OPERATION(s)
	public static int idSystem(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);

		DeployServer deployServer = getDeployServer(handler);
		SystemEnvironment environ = getSystemEnvironment(p);
		// IDENTIFY_SYSTEM is 1L << 52, the lowest bit of the range that processEvent logs as
		// ALL_REQUESTS.
		SystemMessage identify = new SystemMessage(DeployMessage.IDENTIFY_SYSTEM,
											  "Identify system",
											  environ);
		// handle only receives the request; the printed line reports that it was sent, and no
		// result is awaited here.
		deployServer.handle(identify);
		output.printMessage("Sent identification request for '" + environ.getId() + "'.");
		return 0;
	}

	public static int installAllSystem(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);
	
		DeployServer deployServer = getDeployServer(handler);
		SystemEnvironment environ = getSystemEnvironment(p);
		// The OS is set only when an os_id parameter is present; otherwise the environment keeps
		// whatever OS its constructor gave it.
		if (p.get(OS_ID) != null) environ.setOperatingSystem(getOperatingSystem(p));
		// Only packages available for the OS held by the environment built from the parameters (the
		// OS given, if any) are queued. An empty set still sends an UpdateInstallation with no updates.
		Set packages = deployServer.getAvailablePackages(environ.getOperatingSystem());
		UpdateInstallation updateInstallation = new UpdateInstallation(environ);
		
		for (Iterator i = packages.iterator(); i.hasNext();) {
			InstallPackage lPkg = (InstallPackage) i.next();
			// Fully qualified because the imported Parameters is the CLI syntax class; each
			// INSTALL update gets its own new deploy Parameters.
			Update update = new Update(lPkg, "INSTALL", new com.hp.sanmgr.cs.deploy.common.Parameters());
			updateInstallation.addUpdate(update);
		}

		deployServer.handle(updateInstallation);
		output.printMessage("Sent full installation request for '" + environ.getId() + "'.");
		return 0;	
	}
	
	public static int installFrameworkSystem(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);

		DeployServer deployServer = getDeployServer(handler);
		String hostname = (String) p.get(HOSTNAME);
		SystemId id = new SystemId(hostname);
		// A framework install carries only the SystemId and the message type, with no updates
		// added, unlike installAllSystem.
		UpdateInstallation updateInstallation = new UpdateInstallation(id, 
																	   DeployMessage.FRAMEWORK_INSTALL,
																	   "Update agent installed packages");
		deployServer.handle(updateInstallation);
		output.printMessage("Sent framework installation request for '" + id + "'.");
		return 0;	
	}
	
	public static int uninstallFrameworkSystem(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);
	
		DeployServer deployServer = getDeployServer(handler);
		String hostname = (String) p.get(HOSTNAME);
		SystemId id = new SystemId(hostname);
		// Same shape as installFrameworkSystem with FRAMEWORK_UNINSTALL; the description string is
		// identical.
		UpdateInstallation updateInstallation = new UpdateInstallation(id, 
																	   DeployMessage.FRAMEWORK_UNINSTALL,
																	   "Update agent installed packages");
		deployServer.handle(updateInstallation);
		output.printMessage("Sent framework uninstallation request for '" + id + "'.");
		return 0;	
	}
	
	public static int updateSystem(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);		
		
		DeployServer deployServer = getDeployServer(handler);
		String hostname = (String) p.get(HOSTNAME);
		// The type is lowercased before the prefix checks. So "Install", "i" and "INSTALL" all
		// give INSTALL, "r..." gives REMOVE, and anything else, such as "upgrade" or "x", falls
		// through to UPGRADE. A missing type parameter makes toLowerCase throw
		// NullPointerException.
		String type = ((String) p.get(TYPE)).toLowerCase();
		if(type.startsWith("i")) {
			// Installation
			type ="INSTALL"; 
		}
		else if(type.startsWith("r")) {
			// Removal
			type ="REMOVE";
		}
		else {
			// Update (default)
			type ="UPGRADE";		
		}
		String packagename = (String) p.get(PKG_NAME);
		SystemId id = new SystemId(hostname);
		UpdateInstallation updateInstallation = new UpdateInstallation(id, 
																	   DeployMessage.UPDATE_INSTALLATION,
																	   "Update agent installed packages");
		// The package is named only, with OS and version set to the ANY constants. The update uses
		// the two-argument Update constructor, without the Parameters that installAllSystem
		// passes.
		InstallPackage pkg = new InstallPackage(packagename, OperatingSystem.ANY_OPERATING_SYSTEM, Version.ANY_VERSION);

		Update update = new Update(pkg, type);
		updateInstallation.addUpdate(update);

		deployServer.handle(updateInstallation);
		output.printMessage("Sent update request '" + type + "' for package '" + pkg + "' for system '" + id + "'.");
		return 0;	
	}	

	// CONFIG/CONTROL OPERATION(s)
	public static int configSystem(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);

		DeployServer deployServer = getDeployServer(handler);
		SystemId id = getSystemId(p);

		ConfigureAgent configure = null;	
		// Unlike updateSystem, these prefix checks are case-sensitive: "add..." gives ADD_ACCESS,
		// "config..." gives UPDATE_CONFIGURATION, and every other value, including "AD", gives
		// ASSUME_OWNERSHIP. The local type is then reused to hold the text printed after sending.
		String type = (String) p.get(TYPE);	
		if(type.startsWith("ad")) {
			configure = new ConfigureAgent(id, DeployMessage.ADD_ACCESS);
			type = "Add access.";
		}
		else if(type.startsWith("co")) {
			configure = new ConfigureAgent(id, DeployMessage.UPDATE_CONFIGURATION);
			type = "Update configuration.";
		}
		else {
			configure = new ConfigureAgent(id, DeployMessage.ASSUME_OWNERSHIP);
			type = "Assume ownership.";		
		}

		deployServer.handle(configure);
		output.printMessage("Sent configuration request for '" + id + "'. " + type);
		return 0;		
	}

	public static int controlSystem(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);

		DeployServer deployServer = getDeployServer(handler);
		SystemId id = getSystemId(p);
		ControlAgent control = null;	
		// Prefixes are case-sensitive and tested in this order; "restart" does not start with
		// "start", so it reaches only its own branch. An unmatched type still sends a ControlAgent
		// with code -1, and the command still returns 0, with the error text in its message.
		String type = (String) p.get(TYPE);
		if(type.startsWith("restart")) {
			control = new ControlAgent(id, 1);
			type = "Restart agent.";			
		}
		else if(type.startsWith("start")) {
			control = new ControlAgent(id, 3);
			type = "Start agent.";			
		}
		else if(type.startsWith("stop")) {
			control = new ControlAgent(id, 4);
			type = "Stop agent.";			
		}
		else if(type.startsWith("framework")) {
			control = new ControlAgent(id, 0);
			type = "Agent framework mode.";			
		}
		else if(type.startsWith("reboot")) {
			control = new ControlAgent(id, 2);
			type = "Reboot system";
		}
		else {
			//  Unknown
			control = new ControlAgent(id, -1);
			type = "Error, unknown request.";
		}
		
		deployServer.handle(control);
		output.printMessage("Sent agent control request for '" + id + "'. " + type);
		return 0;
	}

	public static int messagesListen(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);
		// Registers the shared listener on the Deployment channel, first creating it from this
		// handler's component manager if no earlier call built it.
		getMessageListener(handler).listen();
		output.printMessage("Now listening for deployment messages.");
		return 0;
	}

	public static int messagesDeafen(Parameters p, Syntax s, CLISyntaxParserHandler handler, Locale loc) {
		CluiOutput output = new CluiOutput(handler);
		// Calls deafen on the same shared listener; if none existed yet, it is created first and
		// then removed without ever having been added.
		getMessageListener(handler).deafen();
		output.printMessage("Now stopped listening for deployment messages.");
		return 0;
	}
	
	// HELPER METHOD(s)
	public static DeployServer getDeployServer(CLISyntaxParserHandler handler){
		// Every command obtains the server this way; the cast fails with ClassCastException if the
		// component registered as "CSDeployServer" is not a DeployServer.
		return (DeployServer)handler.getComponentMgr().getInterface("CSDeployServer");
	}
	
	public static DeployMessageListener getMessageListener(CLISyntaxParserHandler handler){
		// The first caller builds the listener, with a logging bridge from the LOG_* constants and
		// the EVENT_SERVER interface of its component manager; later calls from any handler get
		// that same instance.
		if(listener == null) {
			ComponentMgr manager = handler.getComponentMgr();		
			LoggingService log = 
					new LoggingServiceBridge(manager,LOG_CATEGORY,LOG_NAME,LOG_PROP);
			LocalEventServer eventServer =
					(LocalEventServer)manager.getInterface("EVENT_SERVER");
			listener = new DeployMessageListener(log, eventServer);
		}
		return listener;
	}

	// HELPER CLASS(s)
	private static class DeployMessageListener extends LocalEventListener {
		/**
		 * The listener logs each received deploy message through this service, and it registers
		 * and unregisters itself on this event server.
		 */
		private LoggingService loggingService;
		private LocalEventServer eventServer;
		
		public DeployMessageListener(LoggingService aLoggingService, LocalEventServer anEventServer) {
			loggingService = aLoggingService;
			eventServer = anEventServer;
		}
		
		public void processEvent(SEvent message) {
			// The payload is restored to a DeployMessage before logging; its class name and its
			// toString are logged between separator lines.
			DeployMessage lMessage = DeployMessage.restoreEvent(message.getPayload());					
			long lID = message.getID();
			// Log the message together with the names of the flags set in its ID
			loggingService.log(4, "================================");
			loggingService.log(4, "RECEIVED EVENT: "+lMessage.getClass().getName());
			// Bits 52 to 63 are the request range; each request ID sent from this class is a
			// single bit there (IDENTIFY_SYSTEM is 1L << 52, UPDATE_INSTALLATION is 1L << 56), so
			// every request logs ALL_REQUESTS.
			if((lID & ~0xfffffffffffffL) != 0) loggingService.log(4, "ALL_REQUESTS"); 
			// Each test is independent, so one ID can log several names, and the masks overlap.
			// For example, an ID of 0x20000L lies inside 0xffff0000L, so it logs ALL_SEQUENCE and
			// INSTALL_SEQUENCE; its low 16 bits are zero, so it does not log ALL_RESULT.
			if((lID & 0xffffL) != 0) loggingService.log(4, "ALL_RESULT"); 
			if((lID & 0x16L) != 0) loggingService.log(4, "INSTALL_REMOVE_UPDATE_RESULT"); 
			if((lID & DeployMessage.CONFIG_RESULT) != 0) loggingService.log(4, "CONFIG_RESULT"); 
			if((lID & DeployMessage.INSTALL_RESULT) != 0) loggingService.log(4, "INSTALL_RESULT"); 
			if((lID & DeployMessage.REMOVAL_RESULT) != 0) loggingService.log(4, "REMOVAL_RESULT"); 
			if((lID & DeployMessage.SYS_ID_RESULT) != 0) loggingService.log(4, "SYS_ID_RESULT"); 
			if((lID & DeployMessage.UPDATE_RESULT) != 0) loggingService.log(4, "UPDATE_RESULT"); 
			if((lID & 0xffff0000L) != 0) loggingService.log(4, "ALL_SEQUENCE"); 
			if((lID & 0x10000L) != 0) loggingService.log(4, "CONFIG_SEQUENCE"); 
			if((lID & 0x20000L) != 0) loggingService.log(4, "INSTALL_SEQUENCE"); 
			if((lID & 0x40000L) != 0) loggingService.log(4, "REMOVAL_SEQUENCE"); 
			if((lID & 0x80000L) != 0) loggingService.log(4, "SYS_ID_SEQUENCE"); 
			if((lID & 0x100000L) != 0) loggingService.log(4, "UPDATE_SEQUENCE");
			if((lID & 0xf00000000L) != 0) loggingService.log(4, "ALL_ENVIRONMENT"); 
			if((lID & DeployMessage.ADD_ENVIRONMENT) != 0) loggingService.log(4, "ADD_ENVIRONMENT"); 
			if((lID & DeployMessage.MODIFY_ENVIRONMENT) != 0) loggingService.log(4, "MODIFY_ENVIRONMENT"); 
			// 0x400000000L lies inside 0xf00000000L, so REMOVE_ENVIRONMENT is always logged
			// together with ALL_ENVIRONMENT.
			if((lID & 0x400000000L) != 0) loggingService.log(4, "REMOVE_ENVIRONMENT"); 
			loggingService.log(4, lMessage.toString());
			loggingService.log(4, "================================");
		}
		
		public void listen() {
			// listen and deafen use the same channel name and this same instance, so deafen undoes
			// an earlier listen on the same event server.
			eventServer.addServerListener("Deployment", this);
		}
	
		public void deafen() {
			eventServer.removeServerListener("Deployment", this);
		}
	}
	
	// CONSTANT(s)
	private static String LOG_CATEGORY = "deployment";
	/**
	 * LOG_CATEGORY, LOG_NAME and LOG_PROP are read only when getMessageListener first builds the
	 * logging bridge.
	 */
	private static String LOG_NAME = "deployment";
	private static String LOG_PROP = "deployserver";
	/**
	 * These are the keys under which the CLI syntax stores each argument in Parameters; every
	 * value read with them is cast to String.
	 */
	private static final String HOSTNAME   ="deploy_support.hostname";
	private static final String USERNAME   ="deploy_support.username";
	private static final String PASSWORD   ="deploy_support.password";
	private static final String OS_ID      ="deploy_support.os_id";
	private static final String OS_PLATFORM="deploy_support.os_platform";
	private static final String VERSION    ="deploy_support.version";
	private static final String TYPE       ="deploy_support.type";
	private static final String PKG_NAME   ="deploy_support.packagename";
	private static final String DESCRIPTOR ="deploy_support.configname";
}
