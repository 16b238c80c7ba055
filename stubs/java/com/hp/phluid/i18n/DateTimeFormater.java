// Replacement for the date and time formatter of the phluid user-interface library: a style code
// and the default locale give the text of a date and time.
package com.hp.phluid.i18n;

import java.text.DateFormat;
import java.util.Date;

public class DateTimeFormater {
    private final DateFormat format;

    /** style 0 is the default date and time style; others are java.text.DateFormat styles */
    public DateTimeFormater(int style) {
        format = style == 0 ? DateFormat.getDateTimeInstance() : DateFormat.getDateTimeInstance(style, style);
    }

    public String format(Date date) {
        return format.format(date);
    }
}
