// Replacement for the clay object repository's object id: a number given to an object when it is first stored.
package com.hp.clay;

public class Dbid {
    final long id;

    private Dbid(long id) {
        this.id = id;
    }

    public static Dbid getDbid(long id) {
        return new Dbid(id);
    }

    /** @throws NumberFormatException when the text is not a decimal number */
    public static Dbid getDbid(String id) {
        return new Dbid(Long.parseLong(id));
    }

    public boolean equals(Object o) {
        return o instanceof Dbid && ((Dbid) o).id == id;
    }

    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public String toString() {
        return Long.toString(id);
    }
}
