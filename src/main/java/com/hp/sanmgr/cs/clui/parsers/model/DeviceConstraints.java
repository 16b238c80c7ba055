/*
 * Records which kind of device a parameter refers to, taken from the deviceType property when the
 * constraints are built. Each of twelve keywords maps to a constant from 1 to 12. A missing or
 * unrecognised value leaves NO_STATE, which both isValid overloads report as invalid.
 * DeviceListParser reads the kind through getParseType to choose how a token is resolved.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;

public class DeviceConstraints implements Constraints 
{
	/**
	 * NO_STATE (0) is the default and the only value that isValid rejects.
	 */
	private int type = NO_STATE;

    public static final String KW_DEVICE_TYPE = "deviceType";
    private static final String KW_INTERCONNECT_DEVICE = "InterconnectDevice";
    private static final String KW_NODE = "Node";
    private static final String KW_ATTACHED_DEVICE = "AttachedDevice";
    private static final String KW_BRIDGE = "Bridge";
    private static final String KW_STORAGE_DEVICE = "StorageDevice";
    private static final String KW_HOST = "Host";
    private static final String KW_NAS_DEVICE = "NASDevice";
    private static final String KW_UNKNOWN_DEVICE = "UnknownDevice";
    private static final String KW_INFRASTRUCTURE_DEVICE = "InfrastructureDevice";
    private static final String KW_LOGICAL_UNIT_PROVIDER = "LogicalUnitProvider";
    private static final String KW_PLATFORM_DEVICE = "PlatformDevice";
    private static final String KW_SYSTEM_DEVICE = "SystemDevice";

    public static final int NO_STATE = 0;
    public static final int INTERCONNECT_DEVICE = 1;
    public static final int NODE = 2;
    public static final int ATTACHED_DEVICE = 3;
    public static final int BRIDGE = 4;
    public static final int STORAGE_DEVICE = 5;
    public static final int HOST = 6;
    public static final int NAS_DEVICE = 7;
    public static final int UNKNOWN_DEVICE = 8;
    public static final int INFRASTRUCTURE_DEVICE = 9;
    public static final int LOGICAL_UNIT_PROVIDER = 10;
    public static final int PLATFORM_DEVICE = 11;
    public static final int SYSTEM_DEVICE = 12;

    public DeviceConstraints(PropertyDB propDb) 
    {
        // Without a deviceType property the constructor returns early and type stays NO_STATE.
        String item = propDb.getString(null, KW_DEVICE_TYPE);
        if (item == null) 
        {
            return;
        }
        // Values are trimmed and compared ignoring case, so " storagedevice " selects
        // STORAGE_DEVICE (5); compareToIgnoreCase returns 0 exactly when the strings are equal.
        // The keywords are distinct, so at most one of the checks below assigns type.
        item = item.trim();
        if (item.compareToIgnoreCase(KW_INTERCONNECT_DEVICE) == 0) 
        {
            type = INTERCONNECT_DEVICE;
        }
        if (item.compareToIgnoreCase(KW_NODE) == 0) 
        {
            type = NODE;
        }
        if (item.compareToIgnoreCase(KW_ATTACHED_DEVICE) == 0) 
        {
            type = ATTACHED_DEVICE;
        }
        if (item.compareToIgnoreCase(KW_BRIDGE) == 0) 
        {
            type = BRIDGE;
        }
        if (item.compareToIgnoreCase(KW_STORAGE_DEVICE) == 0) 
        {
            type = STORAGE_DEVICE;
        }
        if (item.compareToIgnoreCase(KW_HOST) == 0) 
        {
            type = HOST;
        }
        if (item.compareToIgnoreCase(KW_NAS_DEVICE) == 0) 
        {
            type = NAS_DEVICE;
        }
        if (item.compareToIgnoreCase(KW_UNKNOWN_DEVICE) == 0) 
        {
            type = UNKNOWN_DEVICE;
        }
        if (item.compareToIgnoreCase(KW_INFRASTRUCTURE_DEVICE) == 0) 
        {
            type = INFRASTRUCTURE_DEVICE;
        }
        if (item.compareToIgnoreCase(KW_LOGICAL_UNIT_PROVIDER) == 0) 
        {
            type = LOGICAL_UNIT_PROVIDER;
        }
        if (item.compareToIgnoreCase(KW_PLATFORM_DEVICE) == 0) 
        {
            type = PLATFORM_DEVICE;
        }
        if (item.compareToIgnoreCase(KW_SYSTEM_DEVICE) == 0) 
        {
            type = SYSTEM_DEVICE;
        }
    }


    /**
     * Always returns null; tokens are resolved by the parsers, not here.
     */
    public Object parseToken(String token) 
    {
        return null;
    }


    /**
     * The argument is ignored. The answer depends only on whether a device type was recognised,
     * and it matches the no-argument isValid.
     */
    public boolean isValid(Object o) 
    {
		if ( type == NO_STATE )
			return false;
        return true;
    }

    /**
     * Used by DeviceListParser before it dispatches on the parse type.
     */
    public boolean isValid()
    {
		if ( type == NO_STATE )
			return false;
        return true;
    }




    /**
     *  Gets the parseType attribute of the DeviceConstraints object
     *
     *@return    The parseType value
     */
    public int getParseType() 
    {
        return type;
    }
}
