/*
 * Static CLI command handlers that read and write the event status polling interval in the
 * "EventConfig" local property database, which is reached through the component manager's
 * "SERVER_PROPERTY_SERVER" interface. The getter and the setter share the "STATUS_POLL_INTERVAL"
 * key, and that key holds seconds. The setter takes minutes and multiplies them by 60, and the
 * getter formats the stored seconds for display. Each handler returns 0 on success, or 1 after it
 * sets a localized error message from the bundle named below.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.propserver.LocalPropertyServer;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.util.TimeFormat;
import com.hp.sanmgr.cs.util.cof.CluiOutput;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.MissingResourceException;

public class SnmCluiHandler extends CsCluiCommon {
	/**
	 * Bundle for the CluiOutput messages and for the error keys, such as "gespEx1" and "sespEx2",
	 * used by both polling handlers.
	 */
	private final static String snmOutputBundle
		= "com.hp.sanmgr.cs.clui.handlers.resource.CsCluiMessages";

	public static int listCommands(Parameters parms,
						  Syntax stx,
						  CLISyntaxParserHandler handler,
						  Locale locale)
		throws RemoteException {
		// Hands the command listing to SyntaxHelpHandlers, passing the bundle and key names it
		// uses for the application name and the banner.
		return SyntaxHelpHandlers.listCommands(parms, stx, handler, locale,
				"com.hp.sanmgr.cs.clui.handlers.resource.common_30",
				"nodeManagerApplicationLong",
				"com.hp.sanmgr.cs.clui.handlers.resource.core_nmgr",
				"listCommandsBanner");
	}

	public static int getEventStatusPollingPeriod (Parameters parms,
										  Syntax stx,
										  CLISyntaxParserHandler handler,
										  Locale locale)
		throws RemoteException {
		CluiOutput cluiOutput = 
			new CluiOutput(handler,snmOutputBundle,locale);

		ComponentMgr cmgr = handler.getComponentMgr();
		LocalPropertyServer lps = null;
		PropertyDB propsPolling = null;  //Load local PropertyDB
		lps = (LocalPropertyServer)cmgr.getInterface("SERVER_PROPERTY_SERVER");

		try {
			propsPolling = lps.getLocalDB("EventConfig");
			// When no value is stored, the default is 600 seconds (10 minutes).
			long ipollsec = propsPolling.getLong(null, "STATUS_POLL_INTERVAL", 10*60); //10 minute polling in seconds
			TimeFormat fp = TimeFormat.getTimeFormatFromSecond(ipollsec);

			cluiOutput.printMessage(fp.toString(cluiOutput.getResourceBundle()));

	    } catch(RemoteException re) {
			// Remote and I/O failures share one error message, while a missing resource gets its
			// own message.
			cluiOutput.setErrorReturnMsg (handler,"gespEx1");
			return 1;
		} catch(IOException ie) {
			cluiOutput.setErrorReturnMsg (handler,"gespEx1");
			return 1;
		} catch (MissingResourceException ex) {
			cluiOutput.setErrorReturnMsg (handler,"gespEx2");
			return 1;
		}
		return 0;
	}

	public static int setEventStatusPollingPeriod (Parameters parms,
										  Syntax stx,
										  CLISyntaxParserHandler handler,
										  Locale locale)
		throws RemoteException {
		ComponentMgr cmgr = handler.getComponentMgr();
		LocalPropertyServer lps = null;
		PropertyDB propsPolling = null;

		lps = (LocalPropertyServer)cmgr.getInterface("SERVER_PROPERTY_SERVER");

		// Minutes as parsed by the syntax layer; they are multiplied by 60 below, so 5 minutes is
		// stored as 300 seconds, the unit that getEventStatusPollingPeriod reads back.
		Long iPolling = (Long)parms.get("common.minutes");
		try {
			propsPolling = 
				lps.getLocalDB("EventConfig");
			propsPolling.setLong(null, "STATUS_POLL_INTERVAL",
								 iPolling.longValue()*60);
			propsPolling.store(propsPolling.isDirty(true));
			return 0;

		} catch (RemoteException ex) {
		} catch (IOException ex) {
		}
		// Both caught exceptions are ignored and fall through to here, because only a successful
		// store returns 0 early; the output object is created only on this failure path.
		CluiOutput cluiOutput = 
			new CluiOutput(handler,snmOutputBundle,locale);
		cluiOutput.setErrorReturnMsg (handler,"sespEx2");
		return 1;
	}

}
