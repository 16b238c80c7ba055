package com.hp.sanmgr.cs.util.cof;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * abstract base renderer, subclass for different data renderer implementations
 *
 * @see Renderable  
 */    

public abstract class Renderer implements Renderable {

    public static final String NAME          = "name";
    public static final String LABEL         = "label";
    public static final String UNIQUE_ID     = "uniqueId";
    public static final String ORGANIZATIONS = "organizations";
    public static final String OS            = "os";
    public static final String VENDOR        = "vendor";
    public static final String MODEL         = "model";
    public static final String TYPE          = "type";
    public static final String SERIAL_NUMBER = "serialNumber";
    public static final String STATUS        = "status";
    public static final String STORAGE_DOMAIN = "domain";
    public static final String FILTER        = "filter";
    public static final String WWN           = "wwn";
    public static final String DEVICE        = "Device";
    public static final String VOLGROUP      = "VolumeGroup";
    public static final String SYSTEM        = "System";
    public static final String DEVICEFILE    = "DeviceFile";
    public static final String MOUNTPOINT    = "MountPoint";    
    public static final String LUNID         = "LunId";   


    /**
     * This gives two fixed decimal places in the default locale. Example: 3.14159 prints as 3.14.
     */
    public static final String DECIMAL_FORMAT = "{0,number,0.00}";

    public static final char SEPARATOR_CHAR = ':';


    protected String[] fields;

    /**
     * This single-element array is the parameter type list used when looking up getters.
     */
    protected Class[] classToRender;    
    /**
     * This caches the looked-up getters, one slot per field. It is sized and reset in setFields.
     */
    protected Method[] methods;

    protected ResourceBundle res;

    /**
     * sets the class to render
     *
     * @param cls   the class to render
     */    	
    public Renderer(Class cls, String[] fields, ResourceBundle resources) {
        classToRender = new Class[1];
        classToRender[0] = cls;
        setFields(fields);
        res = resources;
    }

    /**
     * constructs a renderer for class type "cls", with fields and using the specified 
     *  resource bundle name
     *
     * @param cls   the class to render
     * @param fields   an array of string names of fields to get data of
     * @param resourcePrefix   base name of the resource bundle
     */    	
    public Renderer(Class cls, String[] fields, String resourcePrefix) {
        classToRender = new Class[1];
        classToRender[0] = cls;
        setFields(fields);
        setResourceBundle(resourcePrefix);
    }


    public int getNumFields() {
        return fields.length;
    }


    public String getName(int field) {
        // With a bundle, the field name is used as a key, and a missing key throws
        // MissingResourceException.
        String name = fields[field];
        if (res != null)
            name = res.getString(name);
        return  name;
    }


    /**
     * This calls this renderer's own get<Field> method with obj. Float and Double results are
     * formatted with DECIMAL_FORMAT, other non-String results with toString. Any failure,
     * including a missing getter, prints a trace and returns null.
     */
    public String getValue(int field, Object obj) {

        String s = null;
        try {
            Method method = getMethod(field);
            Object[] args = {obj};
            // The getter is invoked on the renderer, not on obj.
            Object toPrint = method.invoke(this, args);
            if (toPrint instanceof Float || toPrint instanceof Double) {
                s = MessageFormat.format(DECIMAL_FORMAT, new Object[] {toPrint});
            } else {
                s = (toPrint == null) ? null : toPrint.toString();
            }
        }
        catch (IllegalAccessException iae) {
            System.err.println("Renderer::getValue("+field+",obj): cannot access method: "+getMethodName(field)+"()");
            iae.printStackTrace();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return s;
    }


    protected ResourceBundle getResourceBundle() {
        return res;
    }

    /**
     * This returns null after printing the trace when the bundle is missing.
     */
    protected static ResourceBundle initResourceBundle(String resourceBundleName, Locale locale) {
        ResourceBundle resource = null;
        try {
            resource = ResourceBundle.getBundle(resourceBundleName, locale);
        }catch (MissingResourceException mre) {
            mre.printStackTrace();
        }
        return  resource;
    }

    /**
     * set the resource bundle to use for these string.
     *
     * @param resourceBundleName the resource bundle name
     */    	
    protected void setResourceBundle(String resourceBundleName) {
        try {
            // This uses the default locale. On a missing bundle res keeps its value, and while it
            // is null getName returns raw field names.
            res = ResourceBundle.getBundle(resourceBundleName);
        } catch (MissingResourceException mre) {
            mre.printStackTrace();
        }
    }


    //----------------------------------------------------------------------
    // private methods
    //----------------------------------------------------------------------

    /**
     * sets the field names array
     *
     * @param fields the array of field names
     */    	
    protected void setFields(String[] fields) {
        // The array is kept, not copied. A null array throws here.
        this.fields = fields;
        methods = new Method[fields.length];
    }

    /**
     * returns method for this field
     *
     * @param field the column field index
     * @return the Method 
     */    	
    private Method getMethod(int field) {

        Method method = methods[field];
        if (method == null) {

            // Look for a get method corresponding to this column.
            // If we find one, save it for future reference.

            try {
                String name = getMethodName(field);
                Class cls = this.getClass();
                // getDeclaredMethod sees only methods declared on the concrete subclass, so
                // getMethod then looks for a public one it inherits. The parameter type must be
                // exactly classToRender.
                try {
                    method = cls.getDeclaredMethod(name, this.classToRender);
                } catch (NoSuchMethodException nsme) {
                    method = cls.getMethod(name, this.classToRender);
                }
                // The subclasses' getters may be protected, which this class, in another
                // package, may not invoke otherwise.
                method.setAccessible(true);
                methods[field] = method;
            } catch (NoSuchMethodException nsme) {
                // A missing getter is not cached, so the lookup and the trace repeat on every
                // call.
                nsme.printStackTrace();
            }
        }
        return method;
    }

    /**
     * builds a method name using the field name as an index to the fields array
     *
     * @param column the column field index
     * @return the name as a String
     */    	
    private String getMethodName(int column) {
        String name = fields[column];
        // Example: field "serialNumber" gives getSerialNumber.
        return     "get" + Character.toUpperCase(
                                                 name.charAt(0)) + name.substring(1);
    }

}
