package com.hp.sanmgr.cs.util.syntax.parsers;

import com.hp.jcore.util.PropertyDB;

/**
 * Builds the constraints of a syntax node from the node's attributes.
 */
public interface ConstraintsParser {
    Constraints parse(PropertyDB db, Translator translator);
}
