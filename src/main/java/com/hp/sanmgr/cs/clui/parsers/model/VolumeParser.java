/*
 * Resolves a token to a StorageConsumer of a Host already among the parsed parameters. It takes
 * the first Host parameter and loads its storage consumers. It returns the first consumer whose
 * mount point, device file or dbid string equals the token exactly, with case counting. Every
 * other case gives null, and no constraints are read.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.clay.StorableList;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.StorageConsumer;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

public class VolumeParser
   extends AbstractParameterParser
{
   public VolumeParser(Locale locale) {
      super(locale);
   }

   public String getTypeToken() {
      return "volumeParser";
   }

   public Constraints parse(PropertyDB db, Translator tr) {
      return null;
   }

   public Object parse( String token,
                        Constraints cons,
                        Parameters soFar ) {

      Object volume = null;
      Object device = null;
      Enumeration parameters = soFar.names();

      //
      // Look for a Host in the parameter list ...
      // 
      while (parameters.hasMoreElements()) {
         // For an indexed parameter only element 0 is examined.
         String key = (String)parameters.nextElement();
         if (!soFar.isIndexed(key))
            device = soFar.get(key);
         else
            device = soFar.get(key, 0);
         if (device instanceof Host) // Found one...
            break;
      }

      // When the loop ends without a break, device holds the last value examined, so its type is
      // checked again.
      if (device != null && device instanceof Host) {
         StorableList volumeList = ((Host) device).loadStorageConsumers();
         // A null or empty consumer list leaves the result null.
         if (volumeList != null && volumeList.size() > 0) {
            Iterator volumes = volumeList.iterator();
            // Each consumer is tested on mount point, then device file, then dbid, and the first
            // consumer matching any of them wins. Example: token "/dev/sda" selects a consumer
            // whose device file is "/dev/sda" even though its mount point differs.
            while (volume == null &&
                   volumes.hasNext()) {
               StorageConsumer nextVolume = (StorageConsumer)volumes.next();
               String key = nextVolume.getMountPoint();
               if (key != null && 
                   key.equals(token)) {
                  volume = nextVolume;
                  break;
               }
               else {
                  key = nextVolume.getDeviceFile();
                  if (key != null && 
                      key.equals(token)) {
                     volume = nextVolume;
                     break;
                  }
                  else {
                     // Comparing the dbid's string form lets a volume be named by its database id.
                     key = nextVolume.getDbid().toString();
                     if(key != null && 
                        key.equals(token)) {
                        // There is no break here, but the loop condition volume == null ends the
                        // scan.
                        volume = nextVolume;
                     }
                  }
               }
            }
         }
      }

      // Null when no Host parameter exists or no consumer matches.
      return volume;
   }
}
