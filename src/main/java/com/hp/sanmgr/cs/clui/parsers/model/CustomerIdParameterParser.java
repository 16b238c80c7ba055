/*
 * Resolves a token to a Customer, using a rule taken from BasicStatesParameterConstraints built
 * from the parameter's properties. The token overload switches on the constraint's parse type.
 * OPEN keeps only customers in state 1, OPEN_OR_CLOSED returns any customer found, and CREATE and
 * CLOSED always give null.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.Customer;

import java.util.Locale;

public class CustomerIdParameterParser extends AbstractParameterParser {
    public CustomerIdParameterParser(Locale locale) {
        super(locale);
    }


    public String getTypeToken() {
        return "customerIdParameterParser";
    }


	public Constraints parse(PropertyDB db, Translator tr) {
		return new BasicStatesParameterConstraints(db);
	}

	public Object parse(String token, Constraints constraints, Parameters soFar) {
		// isInstance is false for null, so null constraints also give null.
		if(!BasicStatesParameterConstraints.class.isInstance(constraints))
			return null;
		BasicStatesParameterConstraints bspd = (BasicStatesParameterConstraints)constraints;
		int parseType = bspd.getParseType();
		
		switch(parseType){
			case BasicStatesParameterConstraints.OPEN : {
					// only customers in state 1 are accepted
					Customer c = Customer.getCustomerByIdentifier(token);
					if (c != null && c.getState() == 1) {
						return c;
					} else {
						return null;
					}
				}
			case BasicStatesParameterConstraints.OPEN_OR_CLOSED :
				// Here null means only that no customer has the identifier; the customer's state
				// is not checked.
				return Customer.getCustomerByIdentifier(token);
			case BasicStatesParameterConstraints.CREATE : {
					return null;
				}
			case BasicStatesParameterConstraints.CLOSED : {
					return null;
				}
		}
		// Reached only for a parse type outside the four constants, which the constraints
		// constructor never sets.
		return null;
			
	}

}
