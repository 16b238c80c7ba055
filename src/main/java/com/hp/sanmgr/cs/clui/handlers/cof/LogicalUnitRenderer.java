package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.sanmgr.cs.util.Capacity;
import com.hp.sanmgr.cs.util.cof.Renderer;
import com.hp.sanmgr.model.LogicalUnit;
import com.hp.sanmgr.model.LogicalUnitProvider;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Renderer for logical units that supplies the lunId, label, device and size values.
 */
public class LogicalUnitRenderer extends Renderer {


    public static final String LUN_ID = "lunId";
    public static final String LABEL = "label";
    public static final String DEVICE = "device";
    public static final String SIZE = "size";
    /**
     * Passed to Capacity as its output mode. It stays -1 unless the three-argument constructor
     * sets it.
     */
    protected int sizeOutput = -1;
    private static final String[] defaultFields = new String[] {
	    LUN_ID, LABEL, DEVICE, SIZE,
    };
    /**
     * Parallel to defaultFields: entry i here is the model field for entry i there, so both arrays
     * must keep the same order and length.
     */
    private static final String[] modelFields = new String[] {
	    "logicalUnitId", "label", "logicalUnitProviderId", "size",
    };
    protected static String resourceName =
	"com.hp.sanmgr.cs.clui.handlers.cof.resource.LogicalUnitRenderer";
    /**
     * Loaded with the default locale, whatever locale the constructor receives. Sort names are
     * matched against the captions of the constructor's locale.
     */
    private ResourceBundle messageBundle = ResourceBundle.getBundle(resourceName);


    public LogicalUnitRenderer (Locale locale) {
	super(LogicalUnit.class, defaultFields,
		Renderer.initResourceBundle (resourceName, locale));
    }


    public LogicalUnitRenderer (String[] fields, Locale locale) {
	super (LogicalUnit.class,  fields,
		Renderer.initResourceBundle (resourceName, locale));
    }


    public LogicalUnitRenderer (String[] fields, Locale locale, int sizeOutput) {
	super (LogicalUnit.class,  fields,
		Renderer.initResourceBundle (resourceName, locale));
	this.sizeOutput = sizeOutput;
    }


    /**
     * map a front-end sort field to the model field
     * @param sortField a sort field from the renderer
     * @return the model field to sort
     */
    public String getModelSortField (String sortField) {

	//find selected display field in list
	for (int i=0; fields.length > i && sortField != null; i++) {
	    // Compares the sort name, ignoring case, with each displayed field's caption. A null sort
	    // name skips the search. Example: if the caption for "size" matches, index 3 of
	    // defaultFields maps to "size" in modelFields.
	    if (sortField.equalsIgnoreCase
		(getResourceBundle().getString (fields[i]))) {

		//find corresponding model sort field
		for (int j=0; defaultFields.length > j; j++) {
		    if (defaultFields[j].equals (fields[i]))
			return modelFields[j];
		}
		break;
	    }
	}

	// An unmatched name, a null name, or a field missing from defaultFields falls back to
	// "logicalUnitId".
	return modelFields[0];
    }


    public String getLunId (LogicalUnit lu) {
	return lu.getDbid ().toString ();
    }


    public String getDevice (LogicalUnit lu) {
	LogicalUnitProvider lup = lu.getLogicalUnitProvider ();
	// A unit without a provider has no device name.
	if (lup != null) return lup.getName ();
	else return null;
    }


    public String getSize (LogicalUnit lu) {
	Capacity size = new Capacity (lu.getSize (), sizeOutput);
	return size.toString ();
    }


    public String getLabel (LogicalUnit lu) {
	return lu.getLabel ();
    }


}
