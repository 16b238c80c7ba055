package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;

/**
 * Constraints for looking up the logical units of a host.
 */
public class HostLunConstraints implements Constraints {
    public HostLunConstraints() {
    }

    /**
     * The disk argument is ignored, and every value is accepted.
     */
    public HostLunConstraints(String disk) {
    }

    public boolean isValid(Object o) {
        return true;
    }
}
