package com.hp.sanmgr.cs.deploy.common.messages;

import com.hp.sanmgr.cs.deploy.common.SystemId;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A request to the deployment server about one system, and, once carried out, its result. The
 * id holds the request's flag (bits 52 to 63); the event that publishes the result adds a result
 * flag (bits 0 to 15) and an environment flag (bits 32 to 35). The event's payload is the
 * message's serialized form (toEvent), read back with restoreEvent.
 */
public class DeployMessage implements Serializable {
    public static final long CONFIG_RESULT = 0x1L;
    public static final long INSTALL_RESULT = 0x2L;
    public static final long REMOVAL_RESULT = 0x4L;
    public static final long SYS_ID_RESULT = 0x8L;
    public static final long UPDATE_RESULT = 0x10L;
    public static final long ADD_ENVIRONMENT = 0x100000000L;
    public static final long MODIFY_ENVIRONMENT = 0x200000000L;
    public static final long IDENTIFY_SYSTEM = 1L << 52;
    public static final long CONTROL_AGENT = 1L << 53;
    public static final long UPDATE_INSTALLATION = 1L << 56;
    public static final long FRAMEWORK_INSTALL = 1L << 57;
    public static final long FRAMEWORK_UNINSTALL = 1L << 58;
    public static final long ASSUME_OWNERSHIP = 1L << 60;
    public static final long UPDATE_CONFIGURATION = 1L << 61;
    public static final long ADD_ACCESS = 1L << 62;

    private final long id;
    private final String description;
    private final SystemId systemId;
    private String result;

    protected DeployMessage(long id, String description, SystemId systemId) {
        this.id = id;
        this.description = description;
        this.systemId = systemId;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public SystemId getSystemId() {
        return systemId;
    }

    /** Set by the server once the request is carried out. */
    public void setResult(String result) {
        this.result = result;
    }

    /** The payload of the event that publishes this message. */
    public Object toEvent() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /** The message an event's payload holds; IllegalArgumentException when it holds none. */
    public static DeployMessage restoreEvent(Object payload) {
        try {
            return (DeployMessage)new ObjectInputStream(new ByteArrayInputStream((byte[])payload)).readObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a deployment message: " + e);
        }
    }

    public String toString() {
        return description + " '" + systemId + "'" + (result == null ? "" : ": " + result);
    }
}
