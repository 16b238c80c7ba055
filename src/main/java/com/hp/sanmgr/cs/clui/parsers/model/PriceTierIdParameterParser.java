/*
 * Resolves a token to a PriceTier by identifier. The tier is returned only when the supplied
 * constraints are BasicStatesParameterConstraints and accept it. Every other case gives null.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.PriceTier;

import java.util.Locale;

public class PriceTierIdParameterParser extends AbstractParameterParser {
   public PriceTierIdParameterParser(Locale locale) {
      super(locale);
   }

   public String getTypeToken() {
      return "priceTierIdParameterParser";
   }

   public Constraints parse( PropertyDB db, Translator tr ) {
      // Constraints are always built from the property database, so parse normally receives
      // non-null constraints.
      return new BasicStatesParameterConstraints(db);
   }

   public Object parse( String token,
                        Constraints cons,
                        Parameters soFar ) {
      // With no constraints the identifier is not looked up at all.
      if (cons == null)
         return null;

      if (BasicStatesParameterConstraints.class.isInstance(cons)) {
         BasicStatesParameterConstraints bspc = (BasicStatesParameterConstraints)cons;

         PriceTier pt = PriceTier.getPriceTierByIdentifier( token );
         if (pt == null)
            return null;

         // A tier that exists but fails the state check is treated as unmatched.
         if (!bspc.isValid(pt))
            return null;

         return pt;
      }

      return null;
   }
}
