/*
 * Supplies two shared lookups for identifier handling: an eight-character day-month-year date
 * format with no separators, and a map from allowed characters to numeric values. Both are built
 * once in the static initializer
 */
package com.jalviza.arrow.util;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;

public abstract class IdentifierConstants {
    public static final DateTimeFormatter DATE_FORMAT;

    // Numeric value of each character allowed in an identifier
    public static final Map<Character, Long> CHAR_VALUES;

    static {
        DateTimeFormatterBuilder dateFormatterBuilder = new DateTimeFormatterBuilder();
        dateFormatterBuilder.appendPattern("ddMMyyyy");
        DATE_FORMAT = dateFormatterBuilder.toFormatter();
        // Digits map to themselves and 21 upper-case letters map to 10 through 30, 31 entries in
        // all; letters absent from the map, such as G, I, O, Q and Z, have no entry, so a lookup
        // for them returns null
        CHAR_VALUES = MapsKt.mapOf(new Pair<>('0', 0L), new Pair<>('1', 1L), new Pair<>('2', 2L), new Pair<>('3', 3L), new Pair<>('4', 4L), new Pair<>('5', 5L), new Pair<>('6', 6L), new Pair<>('7', 7L), new Pair<>('8', 8L), new Pair<>('9', 9L), new Pair<>('A', 10L), new Pair<>('B', 11L), new Pair<>('C', 12L), new Pair<>('D', 13L), new Pair<>('E', 14L), new Pair<>('F', 15L), new Pair<>('H', 16L), new Pair<>('J', 17L), new Pair<>('K', 18L), new Pair<>('L', 19L), new Pair<>('M', 20L), new Pair<>('N', 21L), new Pair<>('P', 22L), new Pair<>('R', 23L), new Pair<>('S', 24L), new Pair<>('T', 25L), new Pair<>('U', 26L), new Pair<>('V', 27L), new Pair<>('W', 28L), new Pair<>('X', 29L), new Pair<>('Y', 30L));
    }
}
