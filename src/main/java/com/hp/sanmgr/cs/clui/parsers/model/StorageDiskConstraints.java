package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;

/**
 * A no-op constraints class.
 * 
 * Currently, no constraints are performed on storage disks.
 */
public class StorageDiskConstraints implements Constraints {
   public StorageDiskConstraints() { }

   /**
    * The argument is ignored.
    */
   public StorageDiskConstraints( String disk ) { }

   /**
    * Accepts everything, including null.
    */
   public boolean isValid( Object o ) {
      return true;
   }
}
