// Replacement for the status library's status of a managed object: its state.
package com.hp.util.status;

public class Status {
    private final Object state;

    public Status(Object state) {
        this.state = state;
    }

    public Object getState() {
        return state;
    }
}
