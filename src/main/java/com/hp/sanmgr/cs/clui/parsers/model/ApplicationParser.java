/*
 * Resolves a token to the ManagedApplication whose name equals it ignoring case. It scans all
 * managed applications and returns the first match. The parser serves as its own Constraints,
 * which accept any object.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.clay.StorableList;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.ManagedApplication;

import java.util.Iterator;
import java.util.Locale;

public class ApplicationParser extends AbstractParameterParser implements Constraints {

	public ApplicationParser(Locale locale) {
		super(locale);
	}

	public String getTypeToken() {
		return "applicationParser";
	}

	public Constraints parse(PropertyDB db, Translator tr) {
		return this;
	}

	public Object parse(String token, Constraints constraints, Parameters soFar) {
		ManagedApplication ma = null;
		StorableList managedApps = null;
		
		managedApps = ManagedApplication.getAllManagedApplications();
		
		Iterator iter = managedApps.iterator();
		
		while (iter.hasNext()){
			ma = (ManagedApplication) iter.next();
			if(ma.getName().equalsIgnoreCase(token))
				return ma;
			// Reset so that finishing the loop without a match returns null rather than the last
			// application checked.
			ma = null;
		}

		return ma;
	}

	public boolean isValid(Object o) {
		return true;
	}
}
