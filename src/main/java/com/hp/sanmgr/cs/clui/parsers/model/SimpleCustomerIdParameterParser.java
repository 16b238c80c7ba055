/*
 * Resolves a token to a Customer by identifier. There are no configurable constraints, and unknown
 * customers or those in state 2 give null.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.Customer;

import java.util.Locale;

public class SimpleCustomerIdParameterParser extends AbstractParameterParser {
   public SimpleCustomerIdParameterParser(Locale locale) {
      super(locale);
   }

   public String getTypeToken() {
      return "simpleCustomerIdParameterParser";
   }

   public Constraints parse( PropertyDB db, Translator tr ) {
      // No constraints are read, so parse ignores its constraints argument.
      return null;
   }

   public Object parse( String token,
                        Constraints cons,
                        Parameters soFar ) {
      // An unknown identifier gives null.
      Customer c = Customer.getCustomerByIdentifier(token);
      if (c == null)
         return null;

      // State 2 marks a deleted customer
      if (c.getState() == 2)
         return null;

      return c;
   }

}
