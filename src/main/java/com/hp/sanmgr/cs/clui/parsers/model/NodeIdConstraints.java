/*
 * Validates that an object is a Node whose numeric type is in an allowed set. The constructor
 * splits a "|"-separated list of type names and keeps the integer code of each recognised name.
 * Names are mapped case-insensitively through a name-to-code table filled on first use. isValid
 * then checks a Node's type against that list, or against all known codes when the list is empty.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.model.Node;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  A class for use in validating node identifiers
 *
 */
public class NodeIdConstraints implements Constraints {
    //
    // Node type mappings
    //
    public static final String TYPE_ARRAY_CONTROLLER = "arrayController";
    public static final String TYPE_HOST_HBA = "hostHBA";
    public static final String TYPE_HOST_ADAPTER = "hostAdapter";

    /**
     * StringTokenizer skips empty tokens, so "hostHBA||arrayController" yields two names.
     */
    public static final String NODE_TYPES_DELIMITER = "|";

    //
    // Permitted node types, by name
    //
    protected Hashtable permittedNodeTypes = new Hashtable();

    //
    // Specified types we should be constrained to
    //
    protected Vector nodeTypes = new Vector();

    //
    // Constructor
    //
    public NodeIdConstraints(String onlyNodeTypes) {
        debug("Entering NodeIdConstraints constructor with:\n  " + "nodeType = " + onlyNodeTypes);

        // A null argument leaves nodeTypes empty, which lets isValid accept all three known types.
        if (onlyNodeTypes != null) {
            //
            // Check for 1 or more delimiters in types: if received, we need to decode the nodeTypes
            //
            StringTokenizer tokenizer = new StringTokenizer(onlyNodeTypes,
                                                            NODE_TYPES_DELIMITER);

            while (tokenizer.hasMoreTokens()) {
                // Trimming allows spaced lists such as "hostHBA | arrayController".
                String nextToken = tokenizer.nextToken().trim();
                Integer nextType = validNodeType(nextToken);

                // Unrecognised names are dropped. If none are recognised, nodeTypes stays empty
                // and every known type is accepted.
                if (nextType != null) {
                    nodeTypes.add(nextType);
                } else {
                    debug("Unable to reconcile specified " +
                          "node type '" + nextToken + "' " +
                          "with known type ... ignoring it!");
                }
            }
        }

        debug("Nodes will be restricted to these types:");
        for (int i = 0; i < nodeTypes.size(); i++) {
            debug("  " + nodeTypes.elementAt(i));
        }
        debug("Exiting NodeIdConstraints constructor");
    }

    //
    // Check if entity complies with constraints
    //
    public boolean isValid(Object maybeNode) {
        // Null and non-Node objects are rejected before any type lookup.
        boolean result = (maybeNode != null) &&
                         (maybeNode instanceof Node);

        if (result) {
            //
            // Compare with allowed types ...
            //
            Node node = (Node) maybeNode;
            Integer nodeType = new Integer(node.getType());

            //
            // Make sure the permitted types are populated
            //
            initializePermittedNodeTypes();

            // The table must be filled first because the constructor fills it only when given a
            // type list. Example: with "hostHBA", nodeTypes is [2] and a node of type 3 fails.
            // With null, types 1, 2 and 3 pass and any other value fails.
            result = (nodeTypes.isEmpty() && permittedNodeTypes.containsValue(nodeType)) ||
                     nodeTypes.contains(nodeType);

            if (!result) {
                debug("Node has disallowed type " + nodeType + "!");
            }
        }

        return result;
    }

    //
    // Helper methods
    //
    protected Integer validNodeType(String typeToCheck) {
        // Scans the table keys linearly with a case-insensitive compare, so "HOSTHBA" gives 2. It
        // returns null when no key matches.
        Integer type = null;

        //
        // Protect ourselves
        //
        initializePermittedNodeTypes();

        Enumeration allowedTypes = permittedNodeTypes.keys();
        while (allowedTypes.hasMoreElements()) {
            String nextType = (String) allowedTypes.nextElement();

            if (nextType.equalsIgnoreCase(typeToCheck)) {
                type = (Integer) permittedNodeTypes.get(nextType);
                break;
            }
        }

        return type;
    }

    //
    // Populate allowed types collection
    //
    protected void initializePermittedNodeTypes() {
        //
        // Protect ourselves
        //
        if (permittedNodeTypes.isEmpty()) {
            // Runs only while the table is empty, so repeated calls keep the first set of entries.
            permittedNodeTypes.put(TYPE_ARRAY_CONTROLLER, new Integer(1));
            permittedNodeTypes.put(TYPE_HOST_ADAPTER, new Integer(3));
            permittedNodeTypes.put(TYPE_HOST_HBA, new Integer(2));
        }
    }

    //
    // Debug
    private void debug(String message) {
    }
}
