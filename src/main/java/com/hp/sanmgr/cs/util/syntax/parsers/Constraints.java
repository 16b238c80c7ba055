package com.hp.sanmgr.cs.util.syntax.parsers;

/**
 * The limits a parameter parser builds from a syntax node's attributes and applies to its tokens.
 */
public interface Constraints {
    boolean isValid(Object value);
}
