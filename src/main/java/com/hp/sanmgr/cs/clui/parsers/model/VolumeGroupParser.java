package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.clay.StorableIterator;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.LogicalStoragePool;

import java.util.Enumeration;
import java.util.Locale;

public class VolumeGroupParser extends AbstractParameterParser {
   public VolumeGroupParser(Locale locale) {
      super(locale);
   }

   public String getTypeToken() {
      return "volumeGroupParser";
   }

   public Constraints parse(PropertyDB db, Translator tr) {
      return null;
   }

   /**
    * This parse method retrieves the LogicalStoragePool
    * by searching based upon a given name as well as a tied Host.
    */
   public Object parse(String token, Constraints consts, Parameters soFar) {
      Host host = null;
      
      Object o = null;
      Enumeration names = soFar.names();
      // Stops at the first Host found. Without a Host nothing can be resolved and null is
      // returned.
      while(names.hasMoreElements() && host == null) {
         String parameterName = (String) names.nextElement();
         o = soFar.get(parameterName);
         if(o instanceof Host) {
            host = (Host) o;
         }
      }

      if(host == null) {
         return null;
      }

      // The iterator is closed on both the match path and the exhausted path.
      StorableIterator iterator = host.getStoragePoolsIterator();
      while(iterator.hasNext()) {
         LogicalStoragePool lsp = (LogicalStoragePool) iterator.next();
         
         /* this is for compatability with an edge case that shows up when parsing the default volume group. */
         if (token.equals("Default VolumeGroup"))
            token = "dEfAuLtVoLuMeGrOuP";
         
         // Names are compared case-sensitively, unlike disk and node lookups.
         if(lsp.getName().equals(token)) {
            iterator.close();
            return lsp;
         }
      }
      iterator.close();

      return null;
   }
}
