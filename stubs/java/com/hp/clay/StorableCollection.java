// Replacement for the clay object repository's collection of stored objects.
package com.hp.clay;

import java.util.Iterator;

public interface StorableCollection {
    int size();

    Iterator iterator();
}
