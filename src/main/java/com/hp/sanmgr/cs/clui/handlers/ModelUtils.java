/*
 * Joins the identifiers of the Customer entries among Customer.getGroups(so) with ':' into one
 * string; groups A and B give "A:B", non-Customer groups are skipped, and no matches give "".
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.clay.StorableObject;
import com.hp.sanmgr.model.Customer;

import java.util.Iterator;

public class ModelUtils {

    public static String getOrganizationList(StorableObject so) {

        StringBuffer buf = new StringBuffer();
        Iterator iterator = Customer.getGroups(so).iterator();
        while (iterator.hasNext()) {
            StorableObject o = (StorableObject) iterator.next();
            if (Customer.class.isInstance(o)) {
                buf.append( ((Customer) o).getIdentifier() + ":");
            }
        }
       
        // Removes the trailing separator left by the loop.
        if (buf.length() > 0) {
            if (buf.charAt(buf.length() - 1) == ':') {
                buf.deleteCharAt(buf.length() - 1);
            }
        }
       
        return buf.toString();
    }

}
