package fi.belmeno.posti.android.util.text;

import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.localization.LocalizedText;

/** Picks a text in the wanted language from a localized text. */
public final class DisplayTextUtils {
    private DisplayTextUtils() {
    }

    /** The text in the language, else the English text; null when there is none. */
    public static String getText(LocalizedText text, String language) {
        if (text == null) {
            return null;
        }
        String s = text.getString(language);
        // A blank text in the language falls back to English, which can itself be null.
        return StringUtils.isBlank(s) ? text.getString("en") : s;
    }

    // --- added for the notification bar ---

    /** The notice's text in the language, else in English. */
    public static String formatNotification(fi.belmeno.posti.android.soap.model.notice.GeneralNotification notification, String language) {
        // Passed on as a LocalizedText, so the English fallback applies.
        return getText(notification, language);
    }
}
