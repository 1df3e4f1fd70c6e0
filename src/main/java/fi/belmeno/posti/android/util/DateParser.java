package fi.belmeno.posti.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the dates of the services ("2015-12-24", "2015-12-24T10:00:00") and of the user ("24.12.2015"). */
public final class DateParser {
    /**
     * Anything after the day is accepted, so "2015-12-24T10:00:00" gives 24.12.2015 and the time
     * is dropped.
     */
    private static final Pattern ISO = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2}).*");
    /**
     * The year is optional but the second dot is not: "24.12." and "24.12.2015" match, "24.12"
     * does not.
     */
    private static final Pattern FINNISH = Pattern.compile("(\\d{1,2})\\.(\\d{1,2})\\.(\\d{4})?");

    private DateParser() {
    }

    /** The day of the text, or null when it is no date. */
    public static DayMonthYear parse(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = ISO.matcher(text.trim());
        if (m.matches()) {
            // Not range-checked here: "2015-13-40" gives day 40 and month 13, and isValid()
            // rejects it later.
            return new DayMonthYear(Integer.valueOf(m.group(3)), Integer.valueOf(m.group(2)), Integer.valueOf(m.group(1)));
        }
        m = FINNISH.matcher(text.trim());
        if (m.matches()) {
            return new DayMonthYear(Integer.valueOf(m.group(1)), Integer.valueOf(m.group(2)),
                    m.group(3) != null ? Integer.valueOf(m.group(3)) : null);
        }
        return null;
    }

    /** A service time stamp ("yyyy-MM-dd'T'HH:mm:ss", a plain date too), or null. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        // Longest pattern first, since parse(String) ignores trailing text and "yyyy-MM-dd" would
        // drop the time. Parsing is lenient and uses the device's time zone.
        for (String pattern : new String[] { "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd" }) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static Date parseDate(DayMonthYear dayMonthYear) {
        return dayMonthYear == null ? null : dayMonthYear.toDate();
    }
}
