/*
 * Holds what one syntax file contributes: its namespace, parser classes, named nodes, its blocks
 * in file order and two bundles. translate resolves a text starting with "%" by looking up the
 * rest first in bundle, then in defaultBundle. When neither has it, the text comes back unchanged.
 */
package com.hp.sanmgr.cs.util.syntax;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;

import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * One syntax file: its namespace, its file-level attributes (inherited by its syntaxes), its
 * bundle, and the translation of its "%key" texts.
 */
class SyntaxFile extends SyntaxNodeExtension implements Translator {
    final String namespace;
    final Vector parserClasses = new Vector();
    final Hashtable nodes = new Hashtable();
    // Each block in file order: {"node" or "syntax", name, PropertyDB}.
    final Vector blocks = new Vector();
    /**
     * Set outside the constructor and may stay null. translate then leaves "%" texts untranslated.
     */
    ResourceBundle bundle;
    ResourceBundle defaultBundle;

    SyntaxFile(String namespace) {
        super(new PropertyDB(), null);
        this.namespace = namespace;
    }

    public String translate(String text) {
        if (text == null || !text.startsWith("%")) {
            return text;
        }
        // "% port.help" is looked up as the key "port.help", with the space trimmed.
        String key = text.substring(1).trim();
        String translated = lookup(bundle, key);
        if (translated == null) {
            translated = lookup(defaultBundle, key);
        }
        return translated != null ? translated : text;
    }

    private static String lookup(ResourceBundle bundle, String key) {
        try {
            // A null bundle and a missing key both give null, so translate can fall back.
            return bundle == null ? null : bundle.getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    static ResourceBundle getBundle(String name, java.util.Locale locale) {
        try {
            // A null name or a bundle that cannot be found gives null instead of throwing.
            return name == null ? null : ResourceBundle.getBundle(name, locale);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
