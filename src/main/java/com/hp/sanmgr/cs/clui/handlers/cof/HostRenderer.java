package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.sanmgr.cs.clui.handlers.ModelUtils;
import com.hp.sanmgr.cs.util.cof.Renderer;
import com.hp.sanmgr.model.Host;

import java.util.Locale;

/**
 *
 * Objects of the HostRenderer give appropriate string representations
 * of the Host model class objects
 *
 */

public class HostRenderer
    extends Renderer {


    /**
     * Creates and instance of a HostRenderer with the given fields.
     * Uses a default Locale to render properties
     *
     * @param fields -- the properties to show
     */
    public HostRenderer (String[]fields) {
	// Only static members may appear in a super call, hence the static fields. This constructor
	// uses the default locale.
	super(Host.class, fields,initResourceBundle(resourceName,Locale.getDefault()));
    }

    /**
     * Creates and instance of a HostRenderer with the given fields
     * and locale to to show properties in.
     *
     * @param fields -- the properties to show
     * @param locale -- the Locale object
     */
    public HostRenderer (String[]fields,Locale locale) {
	super(Host.class,fields,initResourceBundle(resourceName,locale));
    }
    /**
     * Creates and instance of a HostRenderer with the default
     * properties in the default Locale
     */
    public HostRenderer () {
	// Uses the default field list below and the default locale.
	super(Host.class,fields,initResourceBundle(resourceName,Locale.getDefault()));
    }

   /**
    * Each entry matches a getter here, for example serialNumber and getSerialNumber. Renaming one
    * means renaming the other.
    */
   protected static String [] fields = {"name","organizations","os","vendor","model","serialNumber","status","domain"};

   protected static String resourceName = "com.hp.sanmgr.cs.util.cof.resource.Renderer";

    protected String getName(Host host){
      return host.getName();
    }

    protected String getOrganizations(Host host){
      // The organization list comes from ModelUtils, the same call the host table uses.
      return ModelUtils.getOrganizationList(host);
    }
    
    protected String getOs(Host host){
      return host.getOsName();
    }

    protected String getVendor(Host host){
      return host.getVendorId();
    }
    protected String getModel(Host host){
      return host.getProductId();
    }
    
    protected String getSerialNumber(Host host){
       return host.getSerialNumber();
    }
    protected String getStatus(Host host){
	// Status is rendered as its number, not as a label.
	int st = host.getStatus();
	return Integer.toString(st);
    }
    protected String getDomain(Host host){
      // Expects the host to have a storage domain. A null domain throws here.
      return host.getStorageDomain().getName();
    }
    

 }
