/*
 * Turns a NASDevice into display strings, with one getter per field name. It builds its resource
 * bundle from the shared Renderer resource through initResourceBundle. The constructors that take
 * no locale use the JVM default locale.
 */
package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.sanmgr.cs.clui.handlers.ModelUtils;
import com.hp.sanmgr.cs.util.cof.Renderer;
import com.hp.sanmgr.model.NASDevice;

import java.util.Locale;

public class NASDeviceRenderer extends Renderer {

    /**
     * This is the default field list. In the first two constructors the fields parameter shadows
     * it, so only the no-argument constructor uses it.
     */
    protected static String[] fields = new String[] {
	    "name", "organizations", "type", "vendor", "model", "serialNumber",
	    "status", "domain",
    };
    protected static String resource =
	"com.hp.sanmgr.cs.util.cof.resource.Renderer";

    public NASDeviceRenderer (String[] fields, Locale locale) {
	super (NASDevice.class, fields, initResourceBundle (resource,
		locale));
    }


    public NASDeviceRenderer (String[] fields) {
	super (NASDevice.class, fields, 
		initResourceBundle (resource, Locale.getDefault ()));
    }


    public NASDeviceRenderer () {
	super (NASDevice.class, fields, initResourceBundle (resource,
		Locale.getDefault ()));
    }


    protected String getName (NASDevice dev) {
	return dev.getName ();
    }


    protected String getOrganizations (NASDevice dev) {
	return ModelUtils.getOrganizationList (dev);
    }


    /**
     * Type and status are shown as their raw integers in decimal, not as captions.
     */
    protected String getType (NASDevice dev) {
	return Integer.toString (dev.getType ());
    }


    protected String getVendor (NASDevice dev) {
	return dev.getVendorId ();
    }


    protected String getModel (NASDevice dev) {
	return dev.getProductId ();
    }


    protected String getSerialNumber (NASDevice dev) {
	return dev.getSerialNumber ();
    }


    protected String getStatus (NASDevice dev) {
	int status = dev.getStatus ();
	return Integer.toString (status);
    }


    /**
     * A device without a storage domain makes this throw a NullPointerException.
     */
    protected String getDomain (NASDevice dev) {
	return dev.getStorageDomain ().getName ();
    }

}
