package com.hp.sanmgr.cs.deploy.common;

import java.io.Serializable;
import java.util.Date;

/**
 * An entry of a host's deployment history: when, what was done and whether it succeeded.
 */
public class Record implements Serializable {
    private final Date time = new Date();
    private final String operation;
    private final boolean succeeded;

    public Record(String operation, boolean succeeded) {
        this.operation = operation;
        this.succeeded = succeeded;
    }

    public Date getTime() {
        return time;
    }

    public String getOperation() {
        return operation;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public String toString() {
        return time + " " + operation + ": " + (succeeded ? "succeeded" : "failed");
    }
}
