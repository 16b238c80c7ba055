// Replacement for the jcore local event server ("EVENT_SERVER"): listeners subscribe to a topic by
// name; an event published on a topic is handed to each of its listeners at once, in the
// publisher's thread.
package com.hp.jcore.eventserver;

import java.util.Hashtable;
import java.util.Vector;

public class LocalEventServer {
    private final Hashtable topics = new Hashtable();

    public synchronized void addServerListener(String topic, LocalEventListener listener) {
        Vector listeners = (Vector)topics.get(topic);
        if (listeners == null) {
            topics.put(topic, listeners = new Vector());
        }
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public synchronized void removeServerListener(String topic, LocalEventListener listener) {
        Vector listeners = (Vector)topics.get(topic);
        if (listeners != null) {
            listeners.removeElement(listener);
        }
    }

    public void publish(String topic, SEvent event) {
        Vector listeners;
        synchronized (this) {
            listeners = topics.containsKey(topic) ? (Vector)((Vector)topics.get(topic)).clone() : new Vector();
        }
        for (int i = 0; i < listeners.size(); i++) {
            ((LocalEventListener)listeners.elementAt(i)).processEvent(event);
        }
    }
}
