/*
 * Command-line handler that sets whether a stored event is acknowledged, records the time and the
 * logged-in user, then stores the event.
 */
package com.hp.sanmgr.cs.clui.handlers;

import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;
import com.hp.sanmgr.model.StorageEvent;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Locale;

public class EventCluiHandler extends CsCluiCommon {
    public static final String ACKNOWLEDGE_STATE = "common.ackState";
    public static final String EVENT = "commonClay.eventId";

    public static int setEventAcknowledgementState(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale)
        throws RemoteException {
        int status = 1;
        StorageEvent event = (StorageEvent)parameters.get(EVENT);
        Boolean acknowledgeState =  (Boolean)parameters.get(ACKNOWLEDGE_STATE);
        // The event and the state must both be present; otherwise nothing changes and 1 is
        // returned. The time and user are recorded even when the state is false.
        if (event != null && acknowledgeState != null) {
            event.setIsAcknowledged (acknowledgeState);
            event.setAckTime(new Date());
            event.setAckUser(handler.getLogin().getUser());

            event.store();
            status = 0;
        }
        return status;
    }
}
