package fi.belmeno.posti.android.util;

import java.util.Date;

/** Date helpers. */
public final class DateUtils {
    private DateUtils() {
    }

    /** Midnight of the day; null stays null. */
    public static Date normalize(DayMonthYear day) {
        // An invalid day gives null, as in DateParser.parseDate(DayMonthYear).
        return day == null ? null : day.toDate();
    }
}
