// Replacement for the clay object repository's map of stored objects by Dbid; iterator() walks the objects.
package com.hp.clay;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class StorableMap extends LinkedHashMap {
    public Iterator iterator() {
        return values().iterator();
    }
}
