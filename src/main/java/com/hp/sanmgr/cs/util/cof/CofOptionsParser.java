package com.hp.sanmgr.cs.util.cof;

import com.hp.jcore.util.RemoteOutputStreamIF;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;

import java.rmi.RemoteException;
import java.util.Locale;

/**
 * This class retrieves common options of CLI pattern<br>
 * and makes it easier to query the value of them for the core modules.
 * 
 * sortfield - Specifies the fields on which to sort output.<br>
 * sortorder - Specifies sort order of output. (ascending and descending)<br>
 * format - The output format the CLI would produce.<br>
 * depth - Specifies the number of records to be returned.<br>
 * verbose - Whether verbose output was requested.
 *  
 */
public class CofOptionsParser {

	/**
	 * constructor which takes parameters, syntax, handler, locale and<br>
	 * filters the common cli options.
	 */
	public CofOptionsParser(Parameters parms, Syntax syn,
			CLISyntaxParserHandler handler, Locale locale) {
		this.parms = parms;
		this.syn = syn;
		this.handler = handler;
		this.locale = locale;
		// The init calls read only parms or handler and do not depend on each other, so their
		// order is free.
		initOutputFormat();
		initVerbose();
		initSortOrder();
		initSortField();
		initDepth();
	}

	/**
	 * @return outputformat specifies the value for that the CLI will printout<br>
	 *         the result in
	 */
	public int getOutputFormat() {
		return format;
	}

	/**
	 * @return sortfield specifies the fields on which to sort output.
	 */
	public String getSortField() {
		return sortfield;
	}

	/**
	 * @return sortorder Specifies sort order of output. <br>
	 *         11 specifies descending order, and 10 specifies ascending order.
	 */
	public int getSortOrder() {
		return sortorder;
	}

	/**
	 * @return true only if the sort order is ascending, which is also<br>
	 *         the default when no descending flag is given.
	 */
	public boolean isAscending() {
		return sortorder == Exporter.ASCENDING;
	}

	/**
	 * @return max records to be returned.
	 */
	public int getDepth() {
		return depth;
	}

	/**
	 * @return true if -v is specified true otherwise false
	 */
	public boolean getVerbose() {
		return verbose;
	}
	/**
	 * @return command name
	 */
	public String getCommandName() {
		return syn.getName();
	}
	/**
	 * @return remote output stream
	 */
	public RemoteOutputStreamIF getRemoteOutputStream() {
		//default value
		RemoteOutputStreamIF remote = null;
		// On RemoteException the trace is printed and null is returned.
		try {
			//retrieve remote outputstream from CliHandler
			remote = handler.getClient().getOutputStream();
		} catch (RemoteException re) {
			re.printStackTrace();
		}

		return remote;
	}

	private void initOutputFormat() {

		// CSV wins over text, and text over XML. If no flag is set, the default 1 remains, which
		// is the same code as XML. The codes are 1 XML, 2 CSV and 3 text.
		if (handler.isFormatCsv()) {
			format = Exporter.CSV;
		} else if (handler.isFormatText()) {
			format = Exporter.TXT;
		} else if (handler.isFormatXml()) {
			format = Exporter.XML;
		}

	}

	private void initSortField() {
		sortfield = (String) this.parms.get("common.optionalSortField.sortField");
	}

	private void initSortOrder() {
		//ascending unless the descending flag is present
		sortorder = Exporter.ASCENDING;
		if (this.parms.isPresent("common.descendingFlag"))
			sortorder = Exporter.DESCENDING;
	}

	private void initDepth() {

		// Absent or too-large values mean no limit. For example, 3000000000 becomes
		// Integer.MAX_VALUE, and a Double 2.9 becomes 2. Negative values are kept as they are.
		Number maximum = (Number) this.parms.get("common.maxRecords.maximum");

		if ( maximum != null && (maximum.doubleValue() <= Integer.MAX_VALUE) ) {
			depth = maximum.intValue();
		} else {
			depth = Integer.MAX_VALUE;
		}
	}

	private void initVerbose() {
		verbose = handler.isVerbose();
	}

	private Parameters parms;

	private Syntax syn;

	private CLISyntaxParserHandler handler;

	private Locale locale;

	private boolean verbose = false;

	private int format = Exporter.XML;

	private String sortfield = null;

	private int sortorder = Exporter.ASCENDING;

	private int depth = Integer.MAX_VALUE;
}
