/*
 * Resolves a token to a disk that belongs to a StorageDevice already among the parsed parameters.
 * It takes the first such device and scans its child storage devices. It returns the first one of
 * type 1 whose name equals the token, ignoring case. The constraints are always
 * StorageDiskConstraints, and parse does not consult them.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.clay.StorableList;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.StorageDevice;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

public class StorageDiskParameterParser extends AbstractParameterParser {
   public StorageDiskParameterParser(Locale locale) {
      super(locale);
   }

   public String getTypeToken() {
      return "storageDisk";
   }

   public Constraints parse( PropertyDB db, Translator tr ) {
      // A new constraints object is returned for each call, and it accepts any object.
      return new StorageDiskConstraints();
   }

   public Object parse( String token,
                        Constraints cons,
                        Parameters soFar ) {
      Object disk = null;
      Object device = null;
      Enumeration parameters = soFar.names();

      //
      // Look for a StorageDevice in the parameter list...
      // 
      while (parameters.hasMoreElements()) {
         String key = (String)parameters.nextElement();
         // For an indexed parameter only element 0 is examined.
         if (!soFar.isIndexed(key))
            device = soFar.get(key);
         else
            device = soFar.get(key, 0);
         if (device instanceof StorageDevice) // Found one...
            break;
      }

      // When the loop ends without a break, device holds the last value examined, so its type is
      // checked again.
      if (device != null && device instanceof StorageDevice) {
         StorableList diskList = ((StorageDevice)device).getStorageDevices();
         if (diskList != null) {
            Iterator iterator = diskList.iterator();
            if (iterator != null) {
               while (iterator.hasNext()) {
                  StorageDevice nextDisk = (StorageDevice)iterator.next();
                  // Type 1 denotes a disk
                  if (nextDisk.getType() == 1 &&
                      token.equalsIgnoreCase(nextDisk.getName())) {
                     // The first matching child wins. Later children with the same name are not
                     // considered.
                     disk = nextDisk;
                     break;
                  }
               }
            }
         }
      }

      // Null when no StorageDevice parameter exists, its child list is null, or no child matches.
      return disk;
   }
}
