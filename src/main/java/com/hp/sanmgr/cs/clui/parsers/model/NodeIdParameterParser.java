/*
 * Resolves a token to a Node. parse(PropertyDB, Translator) builds NodeIdConstraints from the
 * "onlyTypes" property if present. parse(String, ...) first looks for a PlatformDevice among the
 * parameters already parsed. It matches the token against that device's nodes by name, then WWN,
 * then unique id, and requires exactly one match. Failing that, it falls back to global lookups by
 * unique id, WWN and serial number. Any node found is finally checked against the constraints.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.clay.StorableIterator;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.Node;
import com.hp.sanmgr.model.PlatformDevice;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Locale;

/**
 *  A parameter parser which handles specification of ids of nodes
 *
 */
public class NodeIdParameterParser extends AbstractParameterParser {
    /**
     * Returned by getTypeToken as the identifier of this parser type.
     */
    private static final String TYPE_TOKEN = "nodeParser";

    public NodeIdParameterParser(Locale locale) {
        super(locale);
    }

    public String getTypeToken() {
        return TYPE_TOKEN;
    }

    public Constraints parse(PropertyDB db, Translator tr) {
        Constraints nodeConstraints = null;

        String onlyTypes = tr.translate(db.getString(null, "onlyTypes"));

        // Without an "onlyTypes" value no constraints are built, and parse skips its final check.
        if (onlyTypes != null) {
            nodeConstraints = new NodeIdConstraints(onlyTypes);
        }

        return nodeConstraints;
    }

    public Object parse(String token, Constraints constraints, Parameters soFar) {
        Node node = null;
        Object device = null;

        Enumeration parameters = soFar.names();

        //
        // Look for a PlatformDevice in the parameter list ...
        //
        while (parameters.hasMoreElements()) {
            // The first PlatformDevice in the parameters' name order is used. For indexed
            // parameters only element 0 is examined.
            String key = (String) parameters.nextElement();
            if (!soFar.isIndexed(key)) {
                device = soFar.get(key);
            } else {
                device = soFar.get(key, 0);
            }

            if (device instanceof PlatformDevice) {
                //
                // Found one...
                //
                break;
            }
        }

        // When the loop runs out without a break, device holds the last value examined, so its
        // type is checked again here.
        if (device != null &&
            device instanceof PlatformDevice) {

            // The order matters: a token equal to one node's name and another node's WWN resolves
            // to the name match.
            node = matchNodeStringTokenByMethod(token,
                                                (PlatformDevice) device,
                                                "getName",
                                                constraints);

            if (node == null) {
                node = matchNodeStringTokenByMethod(token,
                                                    (PlatformDevice) device,
                                                    "getWwn",
                                                    constraints);

                if (node == null) {
                    node = matchNodeStringTokenByMethod(token,
                                                        (PlatformDevice) device,
                                                        "getUniqueId",
                                                        constraints);
                }
            }
        } else {
            debug("No PlatformDevice exists in parameter list ...");
        }

        //
        // If no match on a platform device, look up by unique id
        //
        if (node == null) {
            // These global lookups also run when a device was found but its nodes gave no match or
            // several matches.
            node = Node.getNodeByUniqueId(token);

            //
            // If no match, try WWN, then serial number
            //
            if (node == null) {
                node = Node.getNodeByWwn(token);

                if (node == null) {
                    node = Node.getNodeBySerialNumber(token);
                }
            }
        }

        //
        // Check constraints
        //
        if ((constraints != null) &&
            (!constraints.isValid(node))) {

            // A node that was found but has a disallowed type is discarded. A null node also stays
            // null, since NodeIdConstraints rejects null.
            node = null;
        }

        return node;
    }

    //
    // Helper methods
    protected Node matchNodeStringTokenByMethod(String token,
                                                PlatformDevice device,
                                                String methodName,
                                                Constraints constraints) {
        // Calls the named no-argument getter on each node of the device and compares the trimmed
        // result to the token, ignoring case. It returns a node only when exactly one matches.
        // Example: two nodes both named "hba0" make matches reach 2, which resets node to null and
        // stops the scan.
        Node node = null;
        int matches = 0;

        // A null iterator or method name returns null without scanning.
        StorableIterator nodeIterator = device.getNodesIterator();
        if ((nodeIterator != null) &&
            (methodName != null)) {

            try {
                //
                // Load Node Class
                //
                Class nodeClass = Class.forName("com.hp.sanmgr.model.Node");
                if (nodeClass != null) {

                    try {
                        //
                        // Load getter method object
                        //
                        Method instanceMethod = nodeClass.getMethod(methodName,
                                                                    null);

                        // A getter with no arguments is looked up. If Node has no such method,
                        // NoSuchMethodException is printed and null is returned.
                        if (instanceMethod != null) {
                            //
                            // Iterate node collection until a duplicate match is found
                            //
                            while (nodeIterator.hasNext()) {
                                Node nextNode = (Node) nodeIterator.next();

                                boolean checkIt = (constraints == null) ||
                                                  (constraints != null &&
                                                   constraints instanceof NodeIdConstraints);

                                if (checkIt) {
                                    //
                                    // Check if token matches the value returned by the getter
                                    //
                                    try {
                                        // The getter's result is cast to String and trimmed. A
                                        // null or non-String value throws, is printed by the catch
                                        // below, and that node is skipped.
                                        if (token.equalsIgnoreCase(((String)instanceMethod.invoke(nextNode,
                                                                                                  null)).trim())) {
                                            matches++;

                                            if (matches == 1) {
                                                node = nextNode;
                                            } else {
                                                //
                                                // Duplicate!
                                                //
                                                node = null;
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        //
                                        // Just ignore this ...
                                        //
                                        System.err.println("Exception when try" +
                                                           "ing to match node:" +
                                                           "\n" +
                                                           e);
                                    }
                                }
                            }
                        }
                    } catch (NoSuchMethodException nsme) {
                        System.out.println("Exception when trying to " +
                                           "match node:" +
                                           "\n" +
                                           nsme);
                    }
                }
            } catch (ClassNotFoundException cnfe) {
                System.out.println("Exception when trying to " +
                                   "load class Node:" +
                                   "\n" +
                                   cnfe);
            }

            // Closes the iterator after the scan, including after the early break on a duplicate.
            nodeIterator.close();
        }

        return node;
    }

    //
    // Debug
    //
    private void debug(String message) {
    }
}
