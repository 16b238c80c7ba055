/*
 * Collects rows of component name, status and state as three-string arrays, then renders them
 * through an Exporter that ExporterFactory picks from the command's parameters and syntax. Integer
 * status and state codes become localized text through the key arrays, whose positions match the
 * numeric constants. The class implements Renderable, so the exporter asks it for the field count,
 * the headers and each cell. printOutput passes the current rows, and clear empties them for
 * reuse.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.util.cof.Exporter;
import com.hp.sanmgr.cs.util.cof.ExporterFactory;
import com.hp.sanmgr.cs.util.cof.Renderable;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class StatusOutputModel implements Renderable {
	/**
	 * Bundle for both the headers and the indicator strings, loaded once in the constructor.
	 */
	protected ResourceBundle m_rb		= null;
  protected String[]	columnNames = null;
  /**
   * Each element is a String[3] in column order: name, status, state.
   */
  protected Vector	rows 	 						= null;
  protected Parameters parms	 				= null;
  protected Syntax stx	 							= null;
	protected CLISyntaxParserHandler handler = null;
	protected Locale locale	 						= null;

  /*
   * Status indicators
   */
  public static int STATUS_GREEN = 0;
  public static int STATUS_YELLOW = 1;
  public static int STATUS_RED = 2;
  public static int STATUS_UNKNOWN = 3;

  /*
   * Translatable resource strings for status indicators.
   * The index of of the indicator array should be the same as
   * that of the actual status index variables
   */
  public static String[] rb_status_keys = {
    "status_green",
    "status_yellow",
    "status_red",
    "status_unknown"
  };

  /*
   * Component State indicators
   */
  public static int STATE_RUNNING = 0;
  public static int STATE_STOPPED = 1;
  public static int STATE_DEGRADED = 2;
  public static int STATE_UNKNOWN = 3;

  /*
   * Translatable resource strings for State indicators.
   * The index of of the indicator array should be the same as
   * that of the actual state index variables
   */
  public static String[] rb_state_keys = {
    "state_running",
    "state_stopped",
    "state_degraded",
    "state_unknown"
  };

	public StatusOutputModel( Parameters parms,
														Syntax stx,
											 			CLISyntaxParserHandler handler,
											 			Locale locale) {
		this.parms 	= parms;
		this.stx 		= stx;
		this.handler= handler;
		this.locale = locale;

  m_rb = ResourceBundle.getBundle(
  				"com.hp.sanmgr.cs.clui.handlers.resource.StatusOutputModel", locale);

    rows = new Vector();

    // The headers are read with getString directly, so a missing key here makes the constructor
    // throw MissingResourceException, unlike the lookups that go through getResourceString.
    columnNames = new  String[3];
		columnNames[0] = m_rb.getString("component");
		columnNames[1] = m_rb.getString("status");
		columnNames[2] = m_rb.getString("state");
  }

  public void put(String compName, String status, String state) {
    String[] row = new String[3];
    row[0] = compName;
    row[1] = status;
    row[2] = state;
    rows.add(row);
  }

  /**
   * Converts the codes first; for example, put("x", 1, 0) stores the texts for "status_yellow" and
   * "state_running".
   */
  public void put(String compName, int status, int state) {
		put(compName, getStatusDisplayString(status), getStateDisplayString(state));
  }

  public String getStatusDisplayString(int statusIndex) {
    // Any value below 0, or at or above STATUS_UNKNOWN, falls back to the unknown key; for
    // example, -1, 7 and 3 itself all give the "status_unknown" text.
    if (statusIndex < 0 || statusIndex >= STATUS_UNKNOWN)
      return getResourceString(rb_status_keys[STATUS_UNKNOWN]);

    return getResourceString(rb_status_keys[statusIndex]);
  }

  public String getStateDisplayString(int stateIndex) {
    // Same fallback as the status lookup, but with the state constants and keys.
    if (stateIndex < 0 || stateIndex >= STATE_UNKNOWN)
      return getResourceString(rb_state_keys[STATE_UNKNOWN]);

    return getResourceString(rb_state_keys[stateIndex]);
  }

  protected String getResourceString(String resourceName){
    try {
      return m_rb.getString(resourceName);
    }
    catch(MissingResourceException mre) {
      // A missing key is reported on standard error and shown as an empty cell, so the output
      // still completes.
      mre.printStackTrace();
      return "";
    }
  }

  public void clear() {
    rows.clear();
  }
  public void printOutput(){
  		Enumeration enumeration = rows.elements();
  		// The exporter receives this model as the Renderable and calls back getNumFields, getName
  		// and getValue for each row in the enumeration.
  		Exporter exporter = ExporterFactory.getExporter(enumeration,
																										this,
																										parms,
																										stx,
																										handler,
																										locale);
  		exporter.export();
  }

	public int getNumFields() {
	  return columnNames.length;
	}
  public String getName(int field) {
    return columnNames[field];
 	}

	public String getValue(int field, Object o) {
		// Expects the row arrays stored by put, so field must be 0 to 2.
		String[] row = (String[])o;
		return (row[field] );
	}
}
