// Replacement for the phluid user-interface library's error of a table filter that does not parse.
package com.hp.phluid.widget.table;

public class TableModelFilterParseException extends Exception {
    public TableModelFilterParseException(String message) {
        super(message);
    }
}
