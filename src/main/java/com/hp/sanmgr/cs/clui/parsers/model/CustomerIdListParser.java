/*
 * Resolves each list item to a Customer by identifier. The parser is its own Constraints, and
 * parseItem ignores the constraints it is given. An item therefore fails only when no customer has
 * that identifier or when the customer's state is 2; either way the item yields null.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.ConstraintsParser;
import com.hp.sanmgr.cs.util.syntax.parsers.ListParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.Customer;

import java.util.Locale;

public class CustomerIdListParser
	extends ListParameterParser
	implements ConstraintsParser, Constraints {
	public CustomerIdListParser(Locale locale) {
		super(locale);
	}
	public String getTypeToken() {
		return "customerIdListParser";
	}

	public Constraints parse(PropertyDB db, Translator tr) {
		return this;
	}

	public Object parseItem(
		String listItem,
		Constraints constraints,
		Parameters soFar) {

		// which Customer is it?
        Customer c = Customer.getCustomerByIdentifier(listItem);
		if(null == c) return null;
		
		// a customer in state 2 is rejected
        if (c.getState() == 2) {
            return null;
        }
		return c;
	}
	/*Items are already validated in parseItem, so every
	object is accepted here.*/
	public boolean isValid(Object o) {
		return true;
	}
}
