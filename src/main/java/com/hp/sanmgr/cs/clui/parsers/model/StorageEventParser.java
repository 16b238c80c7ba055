/*
 * Parses the token as a numeric database id and loads the stored object. It returns the object
 * only when it is a StorageEvent that passes the constraints. The parser is also its own
 * Constraints object and accepts everything, so with those constraints any loaded event is
 * returned.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.clay.Dbid;
import com.hp.clay.StorableObject;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.StorageEvent;

import java.util.Locale;

public class StorageEventParser extends AbstractParameterParser implements Constraints {
   private static final String PARSER_NAME = "storageEventParser";

   public StorageEventParser(Locale locale) {
      super(locale);
   }

   public Constraints parse(PropertyDB db, Translator tr) {
      // Returns the parser itself, whose isValid accepts any object.
      return this;
   }

   public String getTypeToken() {
      return PARSER_NAME;
   }

   public boolean isValid(Object object) {
      return true;
   }

   public Object parse(String token, Constraints constraints, Parameters parameters) {
      try {
         StorageEvent event = null;
         // A non-numeric or out-of-range token such as "abc" throws NumberFormatException and
         // yields null. "42" loads the object with id 42.
         long eventId = Long.parseLong(token);
         Dbid eventDbid = Dbid.getDbid(eventId);
         Object eventObject = StorableObject.load(eventDbid);
         // A loaded object that is not a StorageEvent, including null, yields null.
         if (eventObject instanceof StorageEvent) {
            event = (StorageEvent) eventObject;
            if (constraints != null && !constraints.isValid(event)) event = null;
         }
         return event;
      } catch(NumberFormatException exception) {
         return null;
      }
   }
}
