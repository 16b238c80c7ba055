package com.hp.sanmgr.cs.util.syntax.parsers;

/**
 * Translates a syntax file text: "%key" is the text of key in the file's bundle or else in the
 * default bundle; any other text, and a key found in neither, is returned unchanged; null gives null.
 */
public interface Translator {
    String translate(String text);
}
