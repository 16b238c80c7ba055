/*
 * Accepts every value; neither constructor stores its argument, so all instances behave the same.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;

/**
 * CLUI port Constraints
 *
 *
 */
public class InfrastructurePortConstraints
        implements Constraints {
    public InfrastructurePortConstraints() {
    }

    public InfrastructurePortConstraints(String port) {
    }

    public boolean isValid(Object o) {
        return true;
    }
}
