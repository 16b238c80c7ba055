// Replacement for the jcore tracer: writes trace lines to standard error.
package com.hp.jcore.logger;

public class Tracer {
    private final String name;

    public Tracer(String name) {
        this.name = name;
    }

    public void trace(String line) {
        System.err.println(name + ": " + line);
    }
}
