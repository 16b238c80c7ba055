/*
 * Resolves a folder name to a stored Folder for the folderType read from the parameter spec. The
 * spec-level parse captures that type in a FolderConstraints. The value-level parse supports only
 * the organization type and looks the name up by name together with a numeric folder type. A name
 * with no stored folder comes back as a String, so callers receive either a Folder or the text
 * they passed in.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.Folder;

import java.util.Locale;

/**
 * The folder parser.
 */
public class FolderParser extends AbstractParameterParser {
    private static final String FOLDER_TYPE_ORGANIZATION
            = "organization";

    private static final String FOLDER_TYPE = "folderType";

    /**
     * Instantiate a new folder parser for the given locale.
     *
     * @param l the desired locale for the parser
     */
    public FolderParser(Locale l) {
        super(l);
    }

    /** {@inheritDoc} */
    public String getTypeToken() {
        return "folderParser";
    }

    /** {@inheritDoc} */
    public Constraints parse(PropertyDB spec, Translator xl) {
        // The folderType key is read with a null default, so a spec without it gives constraints
        // whose type is null; every later parse then prints an error and returns null.
        return new FolderConstraints(spec.getString(null, FOLDER_TYPE, null));
    }

    /** {@inheritDoc} */
    public Object parse(String s, Constraints c, Parameters soFar) {
        if (s == null) {
            return null;
        }

        // The comparison ignores case, so "Organization" also matches. The cast assumes c came
        // from this parser's spec-level parse.
        if (FOLDER_TYPE_ORGANIZATION.equalsIgnoreCase(
                ((FolderConstraints) c).getType())) {
            return getFolder(s, 16777218L);
        } else {
            System.err.println("FolderParser: Unsupported folderType: "
                    + ((FolderConstraints) c).getType());
            return null;
        }
    }

    private Object getFolder(String stringValue, long folderType) {
        Folder f = Folder.getFolderByFolderNameAndFolderType(stringValue,
                folderType);

        if (f != null) {
            return f;
        } else {
            // Returns a new String holding the input, so a missing folder still gives a non-null
            // result carrying the name.
            return new String(stringValue);
        }
    }

    /*-------------------------------------------------------------------------*
    * Constraint class used for passing arguments to the parser               *
    *-------------------------------------------------------------------------*/
    private class FolderConstraints
            implements Constraints {

        private String type = null;

        public FolderConstraints(String type) {
            this.type = type;
        }

        public boolean isValid(Object o) {
            return true;
        }

        public String getType() {

            return type;
        }
    }
}
