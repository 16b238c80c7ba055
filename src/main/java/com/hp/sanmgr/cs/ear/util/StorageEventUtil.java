package com.hp.sanmgr.cs.ear.util;

import com.hp.sanmgr.model.StorageEvent;

import java.util.Arrays;
import java.util.Locale;

/**
 * Turns events into localized text.
 */
public class StorageEventUtil {

    public static StorageEventInfo getStorageEventInfo() {
        return new StorageEventInfo(Locale.getDefault());
    }

    /**
     * The text of a translatable event is a message key followed by the message's arguments,
     * separated by "|"; throws when the message is unknown.
     */
    public static String getTranslatedMessageText(StorageEvent event, StorageEventInfo info) {
        String[] parts = event.getText().split("\\|");
        return info.getMessage(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }
}
