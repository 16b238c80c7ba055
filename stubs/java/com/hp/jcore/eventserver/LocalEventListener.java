// Replacement for the jcore event listener: is handed each event of the topics it listens to.
package com.hp.jcore.eventserver;

public abstract class LocalEventListener {
    public abstract void processEvent(SEvent event);
}
