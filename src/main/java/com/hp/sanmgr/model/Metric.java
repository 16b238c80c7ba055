package com.hp.sanmgr.model;

import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;

/**
 * A performance metric of a kind of source object, named by a RepeatableName.
 */
public class Metric extends StorableObject {
    private RepeatableName repeatableName;
    private String sourceClassName;
    private String sourceType;
    private boolean isCommon;
    private boolean isError;
    private boolean isBaselineable;

    public RepeatableName getRepeatableName() { return repeatableName; }
    public String getSourceClassName() { return sourceClassName; }
    public String getSourceType() { return sourceType; }
    public boolean getIsCommon() { return isCommon; }
    public boolean getIsError() { return isError; }
    public boolean getIsBaselineable() { return isBaselineable; }

    /**
     * The metrics of a where clause; the one form understood is "where REPEATABLENAMEID = <dbid>".
     * The values are given in the clause, so parameters is not read.
     */
    public static StorableList getMetrics(String whereClause, Object[] parameters) {
        String[] w = whereClause.trim().split("\\s+");
        if (w.length != 4 || !w[0].equalsIgnoreCase("where") || !w[1].equalsIgnoreCase("REPEATABLENAMEID") || !w[2].equals("=")) {
            throw new IllegalArgumentException("unsupported query: " + whereClause);
        }
        return Find.all(Metric.class, m -> m.getRepeatableName() != null && m.getRepeatableName().getDbid() != null
                && w[3].equals(m.getRepeatableName().getDbid().toString()));
    }
}
