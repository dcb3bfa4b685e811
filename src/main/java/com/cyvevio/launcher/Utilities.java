/*
 * Formats a date and time in the default locale, using a medium date style and a short time style.
 */
package com.cyvevio.launcher;

import java.text.DateFormat;
import java.util.Date;

public class Utilities {

    public static String getPrettyDate(Date date) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }
}
