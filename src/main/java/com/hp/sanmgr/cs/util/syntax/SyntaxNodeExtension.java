package com.hp.sanmgr.cs.util.syntax;

import com.hp.jcore.util.PropertyDB;

/**
 * A part of a syntax file with its attributes: the file itself, a node or a syntax. A syntax's
 * parent is its file, whose attributes it inherits.
 */
public class SyntaxNodeExtension {
    private final PropertyDB db;
    private final SyntaxNodeExtension parent;

    SyntaxNodeExtension(PropertyDB db, SyntaxNodeExtension parent) {
        this.db = db;
        this.parent = parent;
    }

    public PropertyDB getDB() {
        return db;
    }

    public SyntaxNodeExtension getParent() {
        return parent;
    }
}
