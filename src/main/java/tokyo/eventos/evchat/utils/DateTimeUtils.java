/*
 * Converts between Date and the "yyyy-MM-dd HH:mm:ss.SSS" text form, and derives day-only,
 * medium-date and hour:minute views from that text. Every parser goes through getFullDate, which
 * returns null for null or unparseable input. Its callers turn that null into either null or an
 * empty string. Each call builds a new SimpleDateFormat, so no formatter instance is shared
 * between calls.
 */
package tokyo.eventos.evchat.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    private static final String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String FORMAT_DAY = "yyyy-MM-dd";
    private static final String FORMAT_TIME = "HH:mm";

    public static String convertDateToString(Date date) {
        if (date == null) {
            return null;
        }
        // Locale.US keeps the digits ASCII whatever the device locale is. For example, a time of
        // 13:05:09 and 7 ms is written "…13:05:09.007".
        return new SimpleDateFormat(FORMAT_FULL, Locale.US).format(date);
    }

    public static Date getFullDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            // Parses in the default time zone. Text missing any part of the full pattern, such as
            // the milliseconds, throws ParseException and returns null.
            return new SimpleDateFormat(FORMAT_FULL, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getTimeCurrent() {
        return convertDateToString(new Date());
    }

    /**
     * The day of a message, as the separator above the first message of each day shows it
     */
    public static String getFormatMedium(String date) {
        Date full = getFullDate(date);
        if (full == null) {
            return "";
        }
        // Unlike the other methods here, this one formats with the device's default locale, so the
        // separator text follows the user's language.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(full);
    }

    /**
     * The day of a message, without its time
     */
    public static Date convertDateDefault(String date) {
        Date full = getFullDate(date);
        if (full == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_DAY, Locale.US);
        try {
            // Formatting as "yyyy-MM-dd" and parsing that back drops the time. A message at
            // 13:45:10.250 becomes midnight of the same day in the default time zone, so two
            // messages on one day compare equal.
            return format.parse(format.format(full));
        } catch (ParseException e) {
            return null;
        }
    }

    public static String textToTime(String date) {
        Date full = getFullDate(date);
        if (full == null) {
            return "";
        }
        // Uses the 24-hour clock. For example, 1:05 PM gives "13:05".
        return new SimpleDateFormat(FORMAT_TIME, Locale.US).format(full);
    }
}
