package com.hp.sanmgr.cs.util.syntax.parsers;

/**
 * Constraints of a list parameter: the separator between items and the bounds of the item count
 * (null for no bound).
 */
public interface ListConstraints extends Constraints {
    String getSeparator();

    Integer getMinLength();

    Integer getMaxLength();
}
