package com.hp.sanmgr.cs.util.syntax;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;

import java.util.Vector;

/**
 * A named node of a syntax file. A leaf has a type and takes one word of the command line (a
 * "rest" leaf takes all the words left); a group has a usage of its own. Its parameter name is
 * "namespace.path".
 */
public class SyntaxNode extends SyntaxNodeExtension {
    final String name;
    final SyntaxFile file;
    AbstractParameterParser parser;
    Constraints constraints;
    boolean rest;
    // The usage elements: a String keyword ("a|b" for aliases), a SyntaxNode, or a Vector of
    // optional elements.
    Vector usage;

    SyntaxNode(String name, PropertyDB db, SyntaxFile file) {
        super(db, file);
        this.name = name;
        this.file = file;
    }

    /** The node's description attribute, translated, or its label. */
    public String getDescription() {
        String description = file.translate(getDB().getString(null, "description"));
        return description != null ? description : "<" + getLabel() + ">";
    }

    String getLabel() {
        String label = getDB().getString(null, "label");
        return label != null ? label : name.substring(name.lastIndexOf('.') + 1);
    }

    Object parse(String token, Parameters soFar) {
        try {
            return parser.parse(token, constraints, soFar);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Renders usage elements as a user types them: keywords, <labels>, [optional parts]. */
    static void render(Vector elements, StringBuffer out) {
        for (int i = 0; i < elements.size(); i++) {
            Object element = elements.elementAt(i);
            if (i > 0) {
                out.append(' ');
            }
            if (element instanceof Vector) {
                out.append('[');
                render((Vector)element, out);
                out.append(']');
            } else if (element instanceof SyntaxNode && ((SyntaxNode)element).usage != null) {
                render(((SyntaxNode)element).usage, out);
            } else if (element instanceof SyntaxNode) {
                out.append('<').append(((SyntaxNode)element).getLabel()).append('>');
            } else {
                out.append(element);
            }
        }
    }

    /** Adds the leaves among elements, each once, to leaves. */
    static void collectLeaves(Vector elements, Vector leaves) {
        for (int i = 0; i < elements.size(); i++) {
            Object element = elements.elementAt(i);
            if (element instanceof Vector) {
                collectLeaves((Vector)element, leaves);
            } else if (element instanceof SyntaxNode && ((SyntaxNode)element).usage != null) {
                collectLeaves(((SyntaxNode)element).usage, leaves);
            } else if (element instanceof SyntaxNode && !leaves.contains(element)) {
                leaves.addElement(element);
            }
        }
    }
}
