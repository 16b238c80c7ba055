package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.sanmgr.cs.util.cof.Renderer;
import com.hp.sanmgr.model.Customer;

import java.util.Locale;
import java.util.ResourceBundle;

public class CustomerRenderer extends Renderer {
    /**
     * Creates an instance of CustomerRenderer.
     *
     * @param locale -- locale to show rendering in.
     */

    public CustomerRenderer(Locale locale) {
      // Arguments to super may use only static members, so the field list and the bundle name are
      // static.
      super(Customer.class,fields,initResourceBundle(resource,locale));
    }

   /**
    * Each entry matches a getter below, for example createdDate and getCreatedDate.
    */
   protected static String[] fields = {"name","id","createdDate","state"};

   protected static String resource = "com.hp.sanmgr.cs.util.cof.resource.Renderer";

    protected String getName(Customer customer){
	return customer.getCustomerName(); 
    }
    
    protected String getId(Customer customer){
	return customer.getIdentifier();
    }
    
     protected String getCreatedDate(Customer customer){
	return   customer.getCreatedDate().toString();
    }
    
    protected String getState(Customer customer){
	String result = ""; 
	ResourceBundle bundle = getResourceBundle();
	int   state = customer.getState();
	
        // States other than 0, 1 and 2 render as an empty string.
        switch(state){
	  
	  case 0: result = bundle.getString("uncommitted");
	          break;
	  case 1: result = bundle.getString("open");
	          break;
          case 2: result = bundle.getString("closed");
	          break;
	}
	return result;
    }

}
