package fi.belmeno.posti.android.util;

import java.util.Collection;

/** Null-safe string helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isBlank(String s) {
        // Null and whitespace-only text count as blank; trim drops every char up to U+0020.
        return s == null || s.trim().length() == 0;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String trimToEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    /** The value, or the default when the value is blank. */
    public static String orDefault(String value, String defaultValue) {
        // Blank falls back too, so "  " gives the default rather than the spaces.
        return isBlank(value) ? defaultValue : value;
    }

    /** Joins the parts that are not blank with the separator. */
    public static String join(Collection<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // Blank parts add no separator either, so ["a", " ", "b"] joined with ", " gives "a,
            // b".
            if (!isBlank(part)) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** The text without spaces and dashes, as codes and numbers are typed; null stays null. */
    public static String normalize(String s) {
        // E.g. "040 123-45" becomes "04012345".
        return s == null ? null : s.replaceAll("[\\s-]", "");
    }

    /** Trimmed text with line breaks and tabs turned into spaces; null becomes empty. */
    public static String sanitize(String s) {
        // A run of breaks becomes one space: "a\r\nb" gives "a b".
        return s == null ? "" : s.replaceAll("[\\r\\n\\t]+", " ").trim();
    }

    /** True when the text holds a letter outside the Latin-1 range. */
    public static boolean containsNonLatin(String s) {
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                // Checks UTF-16 units, so a character outside the basic plane counts through its
                // surrogates, which are above 0xFF.
                if (s.charAt(i) > 0xFF) {
                    return true;
                }
            }
        }
        return false;
    }
}
