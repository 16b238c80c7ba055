/*
 * Carries one reported event as plain stored fields: numeric severity, category and code, when it
 * happened, the object that raised it and its text. It also stores the acknowledgement flag, time
 * and user.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableObject;

import java.util.Date;

/**
 * An event a device (its source) reported, with its acknowledgement.
 */
public class StorageEvent extends StorableObject {
    private int severity;
    private int category;
    private int code;
    private Date dateTime;
    /**
     * Typed as the base stored object, so a stored object of any kind can be recorded as the
     * source.
     */
    private StorableObject source;
    private String text;
    private boolean isMsgTranslatable;
    /**
     * The three acknowledgement fields have independent setters. Setting the flag does not fill in
     * the time or the user, so a caller acknowledging an event sets all three itself.
     */
    private boolean isAcknowledged;
    private Date ackTime;
    private String ackUser;

    public int getSeverity() { return severity; }
    public void setSeverity(int severity) { this.severity = severity; }
    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public Date getDateTime() { return dateTime; }
    public void setDateTime(Date dateTime) { this.dateTime = dateTime; }
    public StorableObject getSource() { return source; }
    public void setSource(StorableObject source) { this.source = source; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public boolean getIsMsgTranslatable() { return isMsgTranslatable; }
    public void setIsMsgTranslatable(boolean isMsgTranslatable) { this.isMsgTranslatable = isMsgTranslatable; }
    public boolean getIsAcknowledged() { return isAcknowledged; }
    public void setIsAcknowledged(boolean isAcknowledged) { this.isAcknowledged = isAcknowledged; }
    public void setAckTime(Date ackTime) { this.ackTime = ackTime; }
    public String getAckUser() { return ackUser; }
    public void setAckUser(String ackUser) { this.ackUser = ackUser; }
}
