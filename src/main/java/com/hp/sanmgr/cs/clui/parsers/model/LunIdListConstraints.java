package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.parsers.ListConstraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;

/**
 * Allows clients to provide arbitrary constraints on whether or not a string
 * list of luns is valid.
 *
 */
public class LunIdListConstraints
	extends LunIdConstraints
	implements ListConstraints {

	/**
	 * Creates list constraints with no LUN restrictions; the arguments are ignored.
	 */
	public LunIdListConstraints(
		PropertyDB db,
		Translator translator)	{
		// All nulls give the defaults: any known SCSI type, no storage, assignment or RAID
		// restriction, and any size from -1 up.
		super(null, null, null, null, null, null);
		return;
	}

	/**
	 * Accessor for list separator token, though not supported in this implementation.
	 *
	 * @return List separator token <code>String</code>.
	 */
	public String getSeparator()	{
		return "LunIdListConstraintsSeparator";
	}

	/**
	 * Accessor for minimum length of list, though not supported in this implementation.
	 *
	 * @return <code>Integer</code> containing minimum length of list.
	 */
	public Integer getMinLength()	{
		// Fixed bounds of 0 and 100, independent of the constructor arguments.
		return new Integer(0);
	}

	/**
	 * Accessor for maximum length of list,though not supported in this implementation.
	 *
	 * @return <code>Integer</code> containing maximum length of list.
	 */
	public Integer getMaxLength()	{
		return new Integer(100);
	}
}
