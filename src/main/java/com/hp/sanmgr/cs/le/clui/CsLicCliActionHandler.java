/*
 * License commands for the command-line interface: adding a license string and listing the current
 * licenses through the licensing engine's server interface. Each command first calls setup, which
 * rebuilds the shared static output helper and server reference from the handler passed in, so
 * these statics hold whatever the latest command set. A static flag links the two commands: a
 * successful add sets it, and the next listing passes it to the server so licenses are evaluated
 * again, then clears it. Listing prints expiring and instant-on licenses first, then permanent
 * ones, using formats from the resource bundle.
 */
package com.hp.sanmgr.cs.le.clui;

import com.hp.jcore.framework.ComponentMgr;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.le.LicenseData;
import com.hp.sanmgr.cs.le.LicensingServerIF;
import com.hp.sanmgr.cs.util.cof.CluiOutput;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

public class CsLicCliActionHandler
{

    /**
     * The constructor is protected, so the class is used through its static methods.
     */
    protected CsLicCliActionHandler()
    {
    }

    /**
     * Must run before any use of m_srvr or cluiOutput, since both are static and replaced on each
     * command.
     */
    protected static void setup(CLISyntaxParserHandler clish) throws RemoteException
    {
        cluiOutput = new CluiOutput(clish, RESOURCE_BUNDLE_NAME, clish.getLocale());
        m_srvr = getLicServerIF(clish);
        // When no interface is found, the message is printed but setup still returns normally.
        if(m_srvr == null)
            cluiOutput.printFromBundle(NO_LICENSE_INTERFACE);
    }

    public static int addLicense(Parameters params, Syntax syntax, CLISyntaxParserHandler clish, Locale locale) throws RemoteException
    {
        setup(clish);
        String license = (String)params.get("CsLicensesCli.licenseArg");
        try
        {
            // A nonzero result from the server counts as failure and sets the command status text
            // from the bundle key.
            if(m_srvr.addLicense(license) != 0)
            {
                cluiOutput.setErrorReturnMsg(clish, ADD_LICENSE_FAILED);
                return 1;
            }
        }
        catch(RemoteException rex)
        {
            rex.printStackTrace();
            return 1;
        }
        // Marks that the next listing must ask the server to re-evaluate, since the license set
        // has changed.
        reEvalLic = true;
        return 0;
    }

    public static int listLicenses(Parameters params, Syntax syntax, CLISyntaxParserHandler clish, Locale locale) throws RemoteException
    {
        setup(clish);
        Vector expiringLicVector = new Vector();
        Vector permLicVector = new Vector();
        try
        {
            // The instant-on license is fetched separately and put at the front unless the
            // expiring list already holds an equal entry, so it is not printed twice.
            LicenseData instOnLic = m_srvr.getInstantOnLicense(reEvalLic);
            expiringLicVector = m_srvr.getExpiringLicenses(false, reEvalLic);
            if(instOnLic != null && !expiringLicVector.contains(instOnLic))
                expiringLicVector.add(0, instOnLic);
            permLicVector = m_srvr.getPermanentLicenses(reEvalLic);
        }
        catch(RemoteException rex)
        {
            rex.printStackTrace();
            return 1;
        }
        // Cleared only after all three calls succeed; a RemoteException leaves it set, so the next
        // listing asks for re-evaluation again.
        reEvalLic = false;
        if(expiringLicVector.isEmpty() && permLicVector.isEmpty())
        {
            cluiOutput.printFromBundle(NO_LICENSES);
        } else
        {
            for(Iterator iterExpiringLicVector = expiringLicVector.iterator(); iterExpiringLicVector.hasNext();)
            {
                LicenseData expiringLicData = (LicenseData)iterExpiringLicVector.next();
                String expDate = expiringLicData.getExpirationDate();
                String featureName = expiringLicData.getFeatureName().trim();
                // Instant-on licenses show the Unlimited text in the capacity slot instead of a
                // number.
                if(featureName.endsWith("instant on"))
                {
                    cluiOutput.printFormattedMessage(EXPIRING_LICENSE, new Object[] {
                        featureName, expDate, UNLIMITED
                    });
                } else
                {
                    int capacity = expiringLicData.getLicenseStorageCapacity();
                    cluiOutput.printFormattedMessage(EXPIRING_LICENSE, new Object[] {
                        featureName, expDate, new Integer(capacity)
                    });
                }
            }

            for(Iterator iterPermLicVector = permLicVector.iterator(); iterPermLicVector.hasNext();)
            {
                LicenseData permlicData = (LicenseData)iterPermLicVector.next();
                String featureName = permlicData.getFeatureName().trim();
                int capacity = permlicData.getLicenseStorageCapacity();
                cluiOutput.printFormattedMessage(PERMANENT_LICENSE, new Object[] {
                    featureName, new Integer(capacity)
                });
            }

        }
        return 0;
    }

    /**
     * Returns null when the handler has no component manager; otherwise returns the interface
     * looked up under the licensing engine name.
     */
    static LicensingServerIF getLicServerIF(CLISyntaxParserHandler clish)
    {
        ComponentMgr compMgr = clish.getComponentMgr();
        if(compMgr == null)
            return null;
        else
            return (LicensingServerIF)compMgr.getServerInterface("LicensingEngine");
    }

    private static LicensingServerIF m_srvr = null;
    private static final String RESOURCE_BUNDLE_NAME = "com.hp.sanmgr.cs.le.clui.CsLicCliResources";
    private static CluiOutput cluiOutput = null;
    private static final String NO_LICENSE_INTERFACE = "NO_LICENSE_INTERFACE";
    private static final String NO_LICENSES = "NO_LICENSES";
    private static final String EXPIRING_LICENSE = "EXPIRING_LICENSE";
    private static final String PERMANENT_LICENSE = "PERMANENT_LICENSE";
    private static final String ADD_LICENSE_FAILED = "ADD_LICENSE_FAILED";
    /**
     * Starts true, so the first listing in the process asks for re-evaluation.
     */
    private static boolean reEvalLic = true;
    private static final String UNLIMITED = "Unlimited";
    private static final String INSTANTON = "instant on";

}
