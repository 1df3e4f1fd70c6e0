/*
 * Defines DEFAULT_VALUE, an int constant assigned 0 in the static initializer, which also builds
 * formatters for a dotted day-month-year pattern and a compact six-digit year-month-day pattern.
 */
package com.jalviza.arrow.util;

import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;

public abstract class DateConstants {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      DateTimeFormatter isoFormatter = DateTimeFormatter.ISO_LOCAL_DATE;
      DateTimeFormatterBuilder dayBuilder = new DateTimeFormatterBuilder();
      dayBuilder.appendPattern("d.M.yyyy");
      dayBuilder.toFormatter();
      DateTimeFormatterBuilder compactBuilder = new DateTimeFormatterBuilder();
      compactBuilder.appendPattern("yyMMdd");
      compactBuilder.toFormatter();
   }
}
