package com.hp.sanmgr.cs.ear.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The localized names of event severities, categories and types, and the texts of translatable
 * event messages. A severity, category or type without a name shows as its number.
 */
public class StorageEventInfo {
    private static final String RESOURCE = "com.hp.sanmgr.cs.ear.util.resource.StorageEventInfo";
    private final ResourceBundle res;

    StorageEventInfo(Locale locale) {
        res = ResourceBundle.getBundle(RESOURCE, locale);
    }

    public String getSeverity(int severity) {
        return name("severity" + severity, severity);
    }

    public String getLocalizedCategory(int category) {
        return name("category" + category, category);
    }

    public String getLocalizedEventType(int category, int code) {
        return name("type" + category + "_" + code, code);
    }

    /** the message "message.key" with its arguments; MissingResourceException when there is none */
    String getMessage(String key, Object[] arguments) {
        return MessageFormat.format(res.getString("message." + key), arguments);
    }

    private String name(String key, int value) {
        try {
            return res.getString(key);
        } catch (MissingResourceException e) {
            return String.valueOf(value);
        }
    }
}
