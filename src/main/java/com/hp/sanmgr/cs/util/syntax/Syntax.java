package com.hp.sanmgr.cs.util.syntax;

import com.hp.jcore.util.PropertyDB;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A command: its usage, the action that carries it out, its purpose and help texts, its help
 * keywords, the licences and permissions it needs and its man page. Attributes it does not set
 * are taken from its file.
 */
public class Syntax extends SyntaxNode {
    private static final String MAN_PAGE_PREFIX = "man.";

    Syntax(String name, PropertyDB db, SyntaxFile file) {
        super(name, db, file);
    }

    public String getName() {
        return name;
    }

    public String getActionName() {
        return getDB().getString(null, "action");
    }

    public boolean needsInputStream() {
        return "true".equalsIgnoreCase(getDB().getString(null, "needsInputStream"));
    }

    public PropertyDB getContext() {
        return getDB();
    }

    /** The description of a syntax, where its words ran out or were too many, is its usage. */
    public String getDescription() {
        return getUsageHelp(false);
    }

    /** Appends the keywords the usage begins with, e.g. "show|list port". */
    public void getUsageLeadingKeywords(StringBuffer keywords) {
        Vector leading = getLeadingKeywords();
        for (int i = 0; i < leading.size(); i++) {
            keywords.append(i > 0 ? " " : "").append(leading.elementAt(i));
        }
    }

    Vector getLeadingKeywords() {
        Vector leading = new Vector();
        for (int i = 0; i < usage.size() && usage.elementAt(i) instanceof String; i++) {
            leading.addElement(usage.elementAt(i));
        }
        return leading;
    }

    public String getUsageHelp() {
        return getUsageHelp(false);
    }

    /** The usage line; in full, followed by the purpose, the parameters and the help text. */
    public String getUsageHelp(boolean full) {
        StringBuffer help = new StringBuffer();
        render(usage, help);
        if (full) {
            String purpose = getPurpose();
            if (purpose != null && purpose.length() > 0) {
                help.append("\n\n").append(ColumnarTextFormat.alignBlock(purpose, 2, 79));
            }
            Vector leaves = new Vector();
            collectLeaves(usage, leaves);
            StringBuffer parameters = new StringBuffer();
            for (int i = 0; i < leaves.size(); i++) {
                SyntaxNode leaf = (SyntaxNode)leaves.elementAt(i);
                if (leaf.getDB().getString(null, "description") != null) {
                    parameters.append(parameters.length() > 0 ? "\n" : "")
                        .append('<').append(leaf.getLabel()).append(">\t").append(leaf.getDescription());
                }
            }
            if (parameters.length() > 0) {
                help.append("\n\n").append(ColumnarTextFormat.alignTwoColumns(parameters.toString(), 2, 2, 24, 79));
            }
            if (getHelpText().length() > 0) {
                help.append("\n\n").append(ColumnarTextFormat.alignBlock(getHelpText(), 2, 79));
            }
        }
        return help.toString();
    }

    public String getUsageString(boolean keywords, int indent) {
        return ColumnarTextFormat.alignBlock(getUsageHelp(false), indent, 79);
    }

    public String getUsageString(boolean keywords, boolean full, int indent, int maxLineLength) {
        return ColumnarTextFormat.alignBlock(getUsageHelp(false), indent, maxLineLength);
    }

    public String getPurpose() {
        return file.translate(getDB().getString(null, "purpose"));
    }

    public String getPurpose(boolean wrap, int indent, int hangingIndent) {
        String purpose = getPurpose();
        return purpose == null ? "" : ColumnarTextFormat.alignBlock(purpose, indent, 79);
    }

    public boolean isAuxiliary() {
        return "true".equalsIgnoreCase(getDB().getString(null, "auxiliary"));
    }

    /** The man page entries (detail, examples, warnings, seeAlso) as written, or null. */
    public PropertyDB getManPage() {
        PropertyDB manPage = null;
        String[] keys = { "detail", "examples", "warnings", "seeAlso" };
        for (int i = 0; i < keys.length; i++) {
            String value = getDB().getString(null, MAN_PAGE_PREFIX + keys[i]);
            if (value != null) {
                if (manPage == null) {
                    manPage = new PropertyDB();
                }
                manPage.setString(null, keys[i], value);
            }
        }
        return manPage;
    }

    public String getHelpText() {
        String help = file.translate(getDB().getString(null, "help"));
        return help == null ? "" : help;
    }

    public boolean isHelpFormatted() {
        return "true".equalsIgnoreCase(getDB().getString(null, "helpFormatted"));
    }

    public ResourceBundle getResourceBundle() {
        return file.bundle;
    }

    public ResourceBundle getDefaultResourceBundle() {
        return file.defaultBundle;
    }
}
