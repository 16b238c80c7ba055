package com.hp.sanmgr.model;

import com.hp.clay.StorableIterator;
import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;

import java.util.Iterator;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Queries over the stored objects of a class, for the finders and relations of the model: a relation
 * is held by the object that points to its parent, and the parent's collection is the query.
 */
final class Find {
    private Find() {
    }

    static <T> StorableList all(Class<T> c, Predicate<? super T> p) {
        StorableList list = new StorableList();
        for (Iterator i = StorableObject.loadAll(c).iterator(); i.hasNext(); ) {
            T o = c.cast(i.next());
            if (p.test(o)) {
                list.add(o);
            }
        }
        return list;
    }

    /** the stored c whose attribute equals value */
    static <T> StorableList all(Class<T> c, Function<? super T, ?> attribute, Object value) {
        return all(c, o -> value != null && value.equals(attribute.apply(o)));
    }

    /** the first stored c that passes p, or null */
    static <T> T first(Class<T> c, Predicate<? super T> p) {
        StorableList list = all(c, p);
        return list.isEmpty() ? null : c.cast(list.get(0));
    }

    static <T> T first(Class<T> c, Function<? super T, ?> attribute, Object value) {
        return first(c, o -> value != null && value.equals(attribute.apply(o)));
    }

    /** the stored c that pass p, ordered by the attribute sortField */
    static <T> StorableIterator sorted(Class<T> c, Predicate<? super T> p, String sortField, boolean ascending) {
        StorableList list = new StorableList();
        for (Iterator i = StorableObject.loadAllIterator(c, sortField, ascending); i.hasNext(); ) {
            T o = c.cast(i.next());
            if (p.test(o)) {
                list.add(o);
            }
        }
        return new StorableIterator(list);
    }
}
