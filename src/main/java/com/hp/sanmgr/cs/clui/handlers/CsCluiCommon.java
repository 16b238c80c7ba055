/*
 * Shared helpers for the command-line handlers: keys of common syntax nodes, a factory for
 * CluiOutput, a space padder and the version command. showVersion asks the parser handler which
 * side it runs on. The host agent path asks a HostAgentVersionHandler for the version. The
 * management server path reads a version properties file under the working directory. Both paths
 * print through a CluiOutput bound to the CsCluiMessages bundle and report the outcome as an int
 * code.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.util.cof.CluiOutput;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class CsCluiCommon {

    /** Resource bundle instance for this class */
    protected static ResourceBundle resource;

    public final static String STORAGE_DEVICE =
        "commonClay.storageDevice";
    public final static String NAS_DEVICE =
        "commonClay.nasDevice";
    public final static String INTERCONNECT_DEVICE =
        "commonClay.interconnectDevice";
    public final static String BRIDGE =
        "commonClay.bridge";
    public static final String START_HOUR =
        "common.startHour";
    public static final String END_HOUR =
        "common.endHour";
    public final static String OPTIONAL_START_HOUR =
        "common.optionalStartHour.hour";
    public final static String OPTIONAL_END_HOUR =
        "common.optionalEndHour.hour";
    public final static String MAXIMUM =
        "common.maxRecords.maximum";
    public final static String DAYS =
        "common.days";
    public final static String HOST =
        "commonClay.host";
    public final static String MINUTES =
        "common.minutes";
    public final static String BOOLEAN =
        "common.boolean";
    public final static String OPTIONAL_DESCRIPTION =
        "common.optionalDescription.description";
    public final static String NAME =
        "common.name";
    public final static String OPTIONAL_NAME =
        "common.optionalName.name";
    public final static String ORGANIZATION_ID =
        "commonClay.organizationId";
    public final static String ALL_ORG_IDS =
        "commonClay.organizationIdAll";
    public final static String DESCRIPTION =
        "common.description";
    public final static String OPTIONAL_HOST =
        "commonClay.optionalHost.host";
    public final static String COMMAND_SYNTAX_NODE =
        "common.command";
    public final static String OPTIONAL_COMMAND_SYNTAX_NODE =
        "common.optionalCommand";
    public final static String OPTIONAL_DESCENDING_SORT_SYNTAX_NODE =
        "common.sortDescendingSwitch";
    public final static String OPTIONAL_DEVICE =
        "commonClay.optionalStorageDevice.device";
    public final static String VOLUME =
        "commonClay.volume";
    public final static String OPTIONAL_VOLUME =
        "commonClay.optionalVolume.volume";
    public final static String COMPONENT =
        "common.component";
    public final static String OPTIONAL_COMPONENT =
        "common.optionalComponent.component";
    public final static String OPTIONAL_BYTE_CHOICE =
        "commonClay.byteSizeChoice.byteStringChoices";
    public final static String OPTIONAL_ORGANIZATION_ID =
        "commonClay.optionalOrganizationId.organizationId";
    public final static String OPTIONAL_ORGANIZATION_ID_ALL =
        "commonClay.optionalOrganizationIdAll.organizationIdAll";
    public final static String OPTIONAL_USER =
        "commonClay.optionalUser.user";
    public final static String OPTIONAL_FILTER =
        "commonClay.optionalFilter.filter";
    public final static String OPTIONAL_AUDIT_FILTER =
        "commonClay.optionalAuditFilter.filter";
    public final static String OPTIONAL_LUP =
        "commonClay.optionalLogicalUnitProvider.device";
    public final static String APPLICATION =
        "commonClay.application";
    public final static String FOCUS =
        "commonClay.focus";
    public final static String INSTANCE =
        "commonClay.instance";
    public final static String OPTIONAL_FOCUS =
        "commonClay.optionalFocus.focus";
    public final static String OPTIONAL_INSTANCE =
        "commonClay.optionalInstance.instance";
    public final static String OPTIONAL_HOURS =
        "common.optionalHours.hours";
    public final static String OPTIONAL_HOST_LIST =
        "commonClay.optionalHosts.hosts";
    public final static String OPTIONAL_NASDEVICE_LIST =
        "commonClay.optionalNasDevices.nasDevices";
    public final static String OPTIONAL_STORAGEDEVICE_LIST =
        "commonClay.optionalStorageDevices.storageDevices";
    public final static String OPTIONAL_CUSTOMERID_LIST =
        "commonClay.optionalOrganizationIds.organizationIds";
    public final static String HBA =
        "commonClay.hba";
    public final static String A_SWITCH =
        "common.averageFlag";
    public final static String C_SWITCH =
        "common.timePercentageFlag";
    public final static String CSWITCH =
        "common.allComponentsFlag";
    public final static String DSWITCH =
        "common.descendingFlag";
    public final static String FSWITCH =
        "common.thresholdTriggerFlag";
    public final static String I_SWITCH =
        "common.triggeredOnly_iFlag";
    public final static String QSWITCH =
        "common.activeFlag";
    public final static String W_SWITCH =
        "common.persistFlag";
    public final static String XSWITCH =
        "common.granularOperationFlag";
    public final static String ZSWITCH =
        "common.inactiveFlag";
    public final static String TWO_SWITCH =
        "common.addrTwoFlag";
    public final static String LOGICAL_UNIT_ID =
        "commonClay.lun.lun";
    public final static String SORT_FIELD =
        "common.optionalSortField.sortField";


    /**
     * Builds a fresh CluiOutput bound to the given parser handler on every call; the class-level
     * lock makes concurrent calls construct one at a time.
     */
    public static synchronized CluiOutput getCluiOutput(CLISyntaxParserHandler csph) {
        return new CluiOutput(csph);
    }

    /**
     * Checks the host agent role first, so a handler reporting both roles takes the host agent
     * path. A handler reporting neither role gets 1 with nothing printed.
     */
    public static int showVersion(String component, CLISyntaxParserHandler syntaxParserHandler) {

        if (syntaxParserHandler.isHostAgent()) {
            return showHostAgentVersion(component, syntaxParserHandler);
        } else if (syntaxParserHandler.isManagementServer()) {
            return showMgmtServerVersion(component, syntaxParserHandler);
        } else {
            return 1;
        }
    }

    /**
     * Returns 0 once a version line is printed and also after reporting an unknown component.
     * Returns 1 when the file is missing, cannot be read or holds no matching line.
     */
    private static int showMgmtServerVersion(String component, CLISyntaxParserHandler syntaxParserHandler) {

	    // Given a program name, returns the name used in the version file.
	    Hashtable componentTokens = new Hashtable();
	    // Keys are matched exactly, so "core" finds nothing here, while the host agent path
	    // compares names ignoring case.
	    componentTokens.put("Accountant","ACCOUNTANT_VERSION_CM");
	    componentTokens.put("Provisioner","PROVISIONER_VERSION_PV");
	    componentTokens.put("Builder","BUILDER_VERSION_CP");
	    componentTokens.put("Core","NODE_MANAGER_VERSION_DM");
	    componentTokens.put("Optimizer","OPTIMIZER_VERSION_PM");
	    
        CluiOutput cluiOutput =
            new CluiOutput(syntaxParserHandler, "com.hp.sanmgr.cs.clui.handlers.resource.CsCluiMessages",
                            syntaxParserHandler.getLocale());

	    // An unmapped component is reported with versionErr4 before any file is opened.
	    String component_token = (String) componentTokens.get(component);
	    if ( component_token == null ) {
	    	// Unknown component
		    cluiOutput.printFormattedMessage("versionErr4", component);
		    return 0;
	    }
        //This makes a path like: user.dir/config/version.prp
        String versionFileName =
                System.getProperty("user.dir")+File.separator+
                "config"+File.separator+"version.prp";
        BufferedReader br = null;
        String version;
        String line;
       	try {
            // The file is read from config/version.prp under the directory in the user.dir
            // property, so the result depends on where the process was started.
            br = new BufferedReader(new FileReader(versionFileName));
            while (true) {
                line = br.readLine();
                // Reaching the end of the file without a line that starts with the token reports
                // versionErr3.
                if (line == null) {
                    cluiOutput.printFormattedMessage("versionErr3", component);
                    return 1;
                } else if (line.startsWith(component_token)) {
                    // Get the data value from the line
                    int indexOfEquals = line.indexOf('=');
                    // The first line starting with the token wins, so an earlier line whose key
                    // merely begins with the token would be taken. The value is everything after
                    // the first '=', so a line X=value prints value. With no '=', indexOf gives -1
                    // and the whole line is kept.
                    version = line.substring(indexOfEquals+1);
                    // Verbose mode prints a Version heading line above the value.
                    if (syntaxParserHandler.isVerbose()) {
                        cluiOutput.printMessage("Version\n"+version);

                    } else {
                        cluiOutput.printMessage(version);
                    }
                    return 0;
                }
            }
       	} catch (FileNotFoundException fnfe) {
            // FileNotFoundException is caught before IOException because it is a subclass; this
            // order lets a missing file get its own message.
            cluiOutput.printFromBundle("versionErr1");
            return 1;
   	    } catch (IOException ioe) {
            cluiOutput.printFromBundle("versionErr2");
            return 1;
       	} finally {
            // The file is closed however the read ends.
            if (br != null) {
                // Close errors are swallowed so they cannot replace the result already returned
                // from the try or catch blocks.
                try {
                    br.close();
                } catch (IOException ioe) {
                }
            }
       	}
    }

    private static int showHostAgentVersion(String component, CLISyntaxParserHandler syntaxParserHandler) {
        CluiOutput cluiOutput =
            new CluiOutput(syntaxParserHandler, "com.hp.sanmgr.cs.clui.handlers.resource.CsCluiMessages",
                           syntaxParserHandler.getLocale());

        HostAgentVersionHandler havhandler = new HostAgentVersionHandler(syntaxParserHandler);

        // Kept when no name below matches, so an unknown component is printed as this text and the
        // method still returns 0.
        String version = "unable to determine component";
        // Names are compared ignoring case, and each test runs on its own; since the names differ,
        // at most one of them sets the version.
        if (component.compareToIgnoreCase("accountant") == 0) {
            version = havhandler.getAccountantVersion();
        }
        if (component.compareToIgnoreCase("coreha") == 0) {
            version = havhandler.getCoreVersion();
        }
        if (component.compareToIgnoreCase("builder") == 0) {
            version = havhandler.getBuilderVersion();
        }
        if (component.compareToIgnoreCase("allocater") == 0) {
            version = havhandler.getAllocaterVersion();
        }
        if (component.compareToIgnoreCase("optimizer") == 0) {
            version = havhandler.getOptimizerVersion();
        }

        if (syntaxParserHandler.isVerbose()) {
            cluiOutput.printMessage("Version\n"+version);
        } else {
            cluiOutput.printMessage(version);
        }
        return 0;
    }

    /**
     * Appends spaces until the buffer is last-2 long, then adds one more, so a shorter buffer ends
     * up last-1 long: "abc" with last 8 grows to 6, then 7. A buffer already at or past last-2
     * just gains one space. The same buffer is changed in place and returned.
     */
    public static final StringBuffer padWithSpace(StringBuffer whichBuffer, int last) {
        while (whichBuffer.length() < last - 2) {
            whichBuffer.append(" ");
        }
        whichBuffer.append(" ");
        return whichBuffer;
    }
}
