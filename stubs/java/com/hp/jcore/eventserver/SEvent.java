// Replacement for the jcore event: an id (flags saying what happened) and a payload.
package com.hp.jcore.eventserver;

public class SEvent {
    private final long id;
    private final Object payload;

    public SEvent(long id, Object payload) {
        this.id = id;
        this.payload = payload;
    }

    public long getID() {
        return id;
    }

    public Object getPayload() {
        return payload;
    }
}
