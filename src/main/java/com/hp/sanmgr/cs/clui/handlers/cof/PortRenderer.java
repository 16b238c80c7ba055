/*
 * Renders ports as name, type, subtype and WWN, always using DEFAULT_FIELDS for the columns. Type
 * and subtype are not shown as raw codes. They are looked up as captions in the PortRenderer
 * bundle, with fixed fallback keys when a code has no entry.
 */
package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.sanmgr.cs.util.cof.Renderer;
import com.hp.sanmgr.model.Port;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This is a renderer for ports.
 */
public class PortRenderer extends Renderer {

    // default fields
    public static final String NAME = "portName";
    public static final String WWN = "wwn";
    public static final String TYPE = "type";
    public static final String SUBTYPE = "subType";
    public static String[] DEFAULT_FIELDS =
        new String[] {NAME, TYPE, SUBTYPE, WWN,};
    private static final String RESOURCE_TYPE = "type";
    private static final String RESOURCE_SEPERATOR = "_";
    private static final String RESOURCE_TYPE_DEFAULT = "type0";
    private static final String RESOURCE_SUBTYPE_DEFAULT = "subtype0_0";
    private static final String RESOURCE =
        "com.hp.sanmgr.cs.clui.handlers.cof.resource.PortRenderer";

    /**
     * This is to construct the default renderer.
     *
     * @param fields the requested fields; the default fields are always shown.
     * @param locale the locale of the resource bundle.
     */
    public PortRenderer(String[] fields, Locale locale) {

        // The bundle comes straight from ResourceBundle.getBundle rather than
        // Renderer.initResourceBundle, so a null locale throws at this call.
        super(Port.class,
                DEFAULT_FIELDS,
								ResourceBundle.getBundle(RESOURCE, locale));
    }

    // some getters.
    public String getPortName(Port port) {
        return port.getPortName();
    }

    public String getWwn(Port port) {
        return port.getWwn();
    }

    public String getType(Port port) {
        try {
            StringBuffer typeId = new StringBuffer();
            typeId.append(RESOURCE_TYPE);
            // For a port of type 3 the key is type3; if the bundle lacks that key, the type0
            // caption is shown instead.
            typeId.append(port.getType());

            return getResourceBundle().getString(typeId.toString());
        } catch (MissingResourceException exception) {
            return getResourceBundle().getString(RESOURCE_TYPE_DEFAULT);
        }
    }

    public String getSubType(Port port) {
        try {
            StringBuffer typeId = new StringBuffer();
            typeId.append(RESOURCE_TYPE);
            typeId.append(port.getType());
            typeId.append(RESOURCE_SEPERATOR);
            // For type 3 and subtype 1 the key is type3_1, and the method falls back to subtype0_0
            // when that key is missing.
            typeId.append(port.getSubType());

            return getResourceBundle().getString(typeId.toString());
        } catch (MissingResourceException exception) {
            // If the fallback key is also missing, this getString throws MissingResourceException
            // out of the method.
            return getResourceBundle().getString(RESOURCE_SUBTYPE_DEFAULT);
        }
    }

}
