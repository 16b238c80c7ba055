package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.sanmgr.cs.clui.handlers.ModelUtils;
import com.hp.sanmgr.cs.util.cof.Renderer;
import com.hp.sanmgr.model.InterconnectDevice;

import java.util.Locale;

/**
 *
 * Objects of the InterconnectDeviceRenderer give appropriate string representations
 * of the InterconnectDevice model class objects
 *
 */

public class InterconnectDeviceRenderer
    extends Renderer {


    /**
     * Creates and instance of a InterconnectDeviceRenderer with the given fields.
     * Uses a default Locale to render properties
     *
     * @param fields -- the properties to show
     */
    public InterconnectDeviceRenderer (String[]fields) {
	// Arguments to super may use only static members, so the field list and the bundle name are
	// static.
	super(InterconnectDevice.class, fields,initResourceBundle(resource,Locale.getDefault()));
    }

    /**
     * Creates and instance of a InterconnectDeviceRenderer with the given fields
     * and locale to to show properties in.
     *
     * @param fields -- the properties to show
     * @param locale -- the Locale object
     */
    public InterconnectDeviceRenderer (String[]fields,Locale locale) {
	super(InterconnectDevice.class,fields,initResourceBundle(resource,locale));
    }
    /**
     * Creates and instance of a InterconnectDeviceRenderer with the default
     * properties in the default Locale
     */
    public InterconnectDeviceRenderer () {
	super(InterconnectDevice.class,fields,initResourceBundle(resource,Locale.getDefault()));
    }

   /**
    * Each entry pairs with a getter below, for example serialNumber and getSerialNumber. Unlike
    * the table model, type is included and uniqueId is not.
    */
   protected static String [] fields = {"name","organizations","type","vendor","model","serialNumber","status","domain"};

   protected static String resource = "com.hp.sanmgr.cs.util.cof.resource.Renderer";

    protected String getName(InterconnectDevice device){
      return device.getName();
    }
    protected String getOrganizations(InterconnectDevice device){
      return ModelUtils.getOrganizationList(device);
    }
    protected String getType(InterconnectDevice device){
      // Type and status are rendered as raw numbers, so 3 becomes "3".
      return  Integer.toString(device.getType());
    }
    protected String getVendor(InterconnectDevice device){
      return device.getVendorId();
    }
    protected String getModel(InterconnectDevice device){
      return device.getProductId();
    }
    protected String getSerialNumber(InterconnectDevice device){
       return device.getSerialNumber();
    }
    protected String getStatus(InterconnectDevice device){
	int st = device.getStatus();
      return  Integer.toString(st);
    }
    protected String getDomain(InterconnectDevice device){
      // Requires a storage domain. A device without one throws here.
      return device.getStorageDomain().getName();
    }

 }
