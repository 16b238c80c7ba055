// Replacement for the clay object repository's cursor over stored objects; close() releases nothing here.
package com.hp.clay;

import java.util.Collection;
import java.util.Iterator;

public class StorableIterator implements Iterator {
    private final Iterator iterator;

    public StorableIterator(Collection objects) {
        iterator = objects.iterator();
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public Object next() {
        return iterator.next();
    }

    public void close() {
    }
}
