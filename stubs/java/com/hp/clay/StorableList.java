// Replacement for the clay object repository's list of stored objects; adding a list appends its elements.
package com.hp.clay;

import java.util.ArrayList;
import java.util.Iterator;

public class StorableList extends ArrayList implements StorableCollection {
    public boolean add(StorableList list) {
        return addAll(list);
    }

    public void importCollection(StorableCollection collection) {
        for (Iterator i = collection.iterator(); i.hasNext(); ) {
            add(i.next());
        }
    }
}
