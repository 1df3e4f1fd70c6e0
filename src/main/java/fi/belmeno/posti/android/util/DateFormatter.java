package fi.belmeno.posti.android.util;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text in the app's language, in a given pattern, e.g. "d.M.yyyy". */
public final class DateFormatter {
    private DateFormatter() {
    }

    /** The date in the pattern ("${clock}" becomes the word before a time), or null for no date. */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        // SimpleDateFormat keeps state while formatting, so one is made per call. The locale
        // follows the app's language, not the device's.
        String text = new SimpleDateFormat(pattern, new Locale(BelmenoApplication.getCurrentLanguage())).format(date);
        // Replaced after formatting, so patterns must quote the placeholder, e.g. "d.M. '${clock}'
        // H:mm". Unquoted, its letters would be read as pattern letters.
        return text.replace("${clock}", BelmenoApplication.getAppResources().getString(R.string.clock));
    }
}
