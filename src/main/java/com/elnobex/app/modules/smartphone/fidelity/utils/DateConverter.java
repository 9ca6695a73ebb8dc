/*
 * Converts the configuration's date text to epoch milliseconds, and a remaining duration to the
 * countdown text shown for it.
 */
package com.elnobex.app.modules.smartphone.fidelity.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateConverter {
    /**
     * This is 24 × 60 × 60 × 1000; a duration at or above it is shown in whole days.
     */
    private static final long DAY_IN_MILLIS = 86400000L;

    /**
     * @param date as "dd/MM/yyyy HH:mm", the format of the configuration
     */
    public long fromStringToTs(String date) {
        try {
            // The text is read in the default time zone, and text that doesn't fit the pattern
            // becomes an IllegalArgumentException that carries it.
            return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALY).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    public String fromMillisToString(long millis) {
        // For example, 3 days and 2 minutes (259,320,000 ms) gives "3 gg", with the days
        // truncated, while 1 h 59 min (7,140,000 ms) falls under one day and gives "01:59:00".
        return millis >= DAY_IN_MILLIS ? millis / DAY_IN_MILLIS + " gg" : format(millis);
    }

    public String format(long millis) {
        // Hours are not wrapped. For example, 3,725,000 ms gives 1 h, 62 % 60 = 2 min and 3725 %
        // 60 = 5 s, which is "01:02:05".
        return String.format(Locale.ITALY, "%02d:%02d:%02d", millis / 3600000, millis / 60000 % 60, millis / 1000 % 60);
    }
}
