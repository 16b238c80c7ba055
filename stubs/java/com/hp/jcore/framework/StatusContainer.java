// Replacement for the jcore status container: a component's general status code (0 unknown,
// 1 warning, 2 running, 3 degraded, 4 stopped, 5 and 6 stopped normally).
package com.hp.jcore.framework;

import java.io.Serializable;

public class StatusContainer implements Serializable {
    private final int generalStatus;

    public StatusContainer(int generalStatus) {
        this.generalStatus = generalStatus;
    }

    public int getGeneralStatus() {
        return generalStatus;
    }
}
