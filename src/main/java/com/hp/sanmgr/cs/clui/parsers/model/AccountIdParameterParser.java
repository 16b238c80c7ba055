/*
 * Resolves a command-line token to an Account. parse(PropertyDB, Translator) builds
 * BasicStatesParameterConstraints from the parameter's properties, and the token overload depends
 * on receiving them: with null or any other constraints type it returns null. Otherwise it looks
 * the account up by identifier and keeps it if the constraints accept it.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.Account;

import java.util.Locale;

public class AccountIdParameterParser extends AbstractParameterParser {
	public AccountIdParameterParser(Locale locale) {
		super(locale);
	}

	public String getTypeToken() {
		return "accountIdParameterParser";
	}

	public Constraints parse(PropertyDB db, Translator tr) {
		return new BasicStatesParameterConstraints(db);
	}

	public Object parse(String token, Constraints constraints, Parameters soFar) {
		if(constraints == null)
			return null;
		
		// Constraints of any other type yield null.
		if(!BasicStatesParameterConstraints.class.isInstance(constraints))
			return null;
		BasicStatesParameterConstraints bspc = (BasicStatesParameterConstraints)constraints;
		Account account = Account.getAccountByIdentifier(token);
		if(account == null)
			return null;
		
		// BasicStatesParameterConstraints.isValid accepts every object, so any account found is
		// returned. A null result means only that no account has that identifier.
		if(bspc.isValid(account))
			return account; 
		return null;
	}
}
