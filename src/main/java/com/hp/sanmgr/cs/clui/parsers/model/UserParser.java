/*
 * Resolves a token to a User by name, with no constraints. The lookup result, including null, is
 * returned unchanged.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.User;

import java.util.Locale;

public class UserParser extends AbstractParameterParser {
   public UserParser(Locale locale) {
      super(locale);
   }

   public String getTypeToken() {
      return "userParser";
   }

   public Constraints parse(PropertyDB db, Translator tr) {
      // No constraints are built, and parse ignores its constraints argument.
      return null;
   }

   public Object parse(String token, Constraints consts, Parameters soFar) {
      User user = User.getUserByName(token);
      return user;
   }
}
