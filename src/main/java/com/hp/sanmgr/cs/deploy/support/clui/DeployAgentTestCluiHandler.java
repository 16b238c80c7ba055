/*
 * Test command handlers that look up the deploy agent component through the handler's component
 * manager and send it one request each: reboot, restart, install a package or shut down. Reboot
 * and restart build a service descriptor aimed at the host given by the MS_IP parameter.
 * Installation builds an update from fixed package and platform data. Every handler returns 0 when
 * the remote call succeeds and 1 when it raises a RemoteException, so a failure shows up in the
 * return code instead of being thrown.
 */
package com.hp.sanmgr.cs.deploy.support.clui;

import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.clui.handlers.CsCluiCommon;
import com.hp.sanmgr.cs.deploy.agent.InstallationIF;
import com.hp.sanmgr.cs.deploy.agent.ServiceControlIF;
import com.hp.sanmgr.cs.deploy.common.InstallPackage;
import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.Update;
import com.hp.sanmgr.cs.deploy.common.Version;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;

import java.rmi.RemoteException;
import java.util.Locale;

public class DeployAgentTestCluiHandler extends CsCluiCommon
{
    /**
     * Parameter key under which the command syntax stores the target host address; reboot and
     * restart read it.
     */
    public static final String MS_IP = "deployagent_support.msip"; 
    
    public static int rebootAgent(Parameters parameters, Syntax syntax,
            CLISyntaxParserHandler handler, Locale locale) throws RemoteException
    {
        // The value is cast to String; if the parameter is absent, the descriptor carries null for
        // the host.
        String ipaddress = (String)parameters.get(MS_IP);
        // The same component name is cast to ServiceControlIF here and to InstallationIF in
        // installPkg, so the component must implement both.
        ServiceControlIF controlIF = (ServiceControlIF)handler.getComponentMgr().getInterface(
                "DeployAgentComponent");
        
        // The descriptor names the service with a fixed string and sets the target host to the
        // address from the command line.
        ServiceDescriptor serviceDescritor = new ServiceDescriptor();
        serviceDescritor.setStringValue("SERVICE_NAME", "HP SAN Manager");
        serviceDescritor.setStringValue("SERVER_HOST", ipaddress);
        
        try
        {
            controlIF.reboot(serviceDescritor);
            return 0;
        }
        catch (RemoteException ex)
        {
            return 1;
        }        
    }
    
    /**
     * Works like rebootAgent but calls restart on the same kind of descriptor.
     */
    public static int restartAgent(Parameters parameters, Syntax syntax,
            CLISyntaxParserHandler handler, Locale locale) throws RemoteException
    {
        String ipaddress = (String)parameters.get(MS_IP);
        ServiceControlIF controlIF = (ServiceControlIF)handler.getComponentMgr().getInterface(
                "DeployAgentComponent");
        
        ServiceDescriptor serviceDescritor = new ServiceDescriptor();
        serviceDescritor.setStringValue("SERVICE_NAME", "HP SAN Manager");
        serviceDescritor.setStringValue("SERVER_HOST", ipaddress);    
        
        try
        {
            controlIF.restart(serviceDescritor);
            return 0;
        }
        catch (RemoteException ex)
        {
            return 1;
        }       
    }
    
    public static int installPkg(Parameters parameters, Syntax syntax,
            CLISyntaxParserHandler handler, Locale locale) throws RemoteException
    {
        String pkgname = (String)parameters.get("deployagent_support.pkgname");
        
        OperatingSystem os = new OperatingSystem("HP-UX", "PA-RISC", new Version(11, 11, 0, 0));
        InstallPackage installPkg = new InstallPackage(pkgname, os, new Version(3, 1, 0, 30));
        // The update uses the action INSTALL and an empty deploy Parameters set, which is a
        // different class from the syntax Parameters imported here.
        Update installation = new Update(installPkg, "INSTALL", new com.hp.sanmgr.cs.deploy.common.Parameters());
        InstallationIF installationIF = 
            (InstallationIF)handler.getComponentMgr().getInterface("DeployAgentComponent");

        try
        {
            installationIF.updateInstallation(installation);
            return 0;
        }
        catch (RemoteException ex)
        {
            return 1;
        }
    }
    
    public static int stopAgent(Parameters parameters, Syntax syntax, 
            CLISyntaxParserHandler handler, Locale locale) throws RemoteException
    { 
        // Shutdown takes no descriptor, so the MS_IP parameter is not read here.
        ServiceControlIF controlIF = (ServiceControlIF)handler.getComponentMgr().getInterface(
                "DeployAgentComponent");
           
        try
        {
            controlIF.shutdown();
            return 0;
        }
        catch (RemoteException ex)
        {
            return 1;
        }         
    }  
    
}
