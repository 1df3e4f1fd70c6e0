package com.jalviza.arrow.util;

import chrono.IsoChronology;
import intrinsics.Intrinsics;
import time.ZoneId;
import time.ZoneOffset;
import timeformat.DateTimeFormatter;
import timeformat.DateTimeFormatterBuilder;
import timeformat.FormatStyle;
import timeformat.LocalizedPrinterParser;

/**
 * Holds the UTC zone id used for date handling.
 */
public abstract class DateFormats {
   public static final ZoneId UTC;

   static {
      Intrinsics.d(ZoneOffset.UTC, "UTC");
      // The zone is looked up by the id "UTC" and not taken from ZoneOffset.UTC, which is only
      // null-checked.
      ZoneId zone = ZoneId.of("UTC");
      Intrinsics.d(zone, "of(...)");
      UTC = zone;
      FormatStyle shortStyle = FormatStyle.SHORT;
      DateTimeFormatter isoFormatter = DateTimeFormatter.ISO_LOCAL_DATE;
      // The localized formatters are built here but not kept.
      DateTimeFormatterBuilder dateBuilder = new DateTimeFormatterBuilder();
      dateBuilder.appendInternal(new LocalizedPrinterParser(0, shortStyle, null));
      DateTimeFormatter dateFormatter = dateBuilder.toFormatter();
      IsoChronology chronology = IsoChronology.INSTANCE;
      dateFormatter.withChronology(chronology);
      DateTimeFormatterBuilder dateTimeBuilder = new DateTimeFormatterBuilder();
      dateTimeBuilder.appendInternal(new LocalizedPrinterParser(0, shortStyle, shortStyle));
      dateTimeBuilder.toFormatter().withChronology(chronology);
      FormatStyle longStyle = FormatStyle.LONG;
      DateTimeFormatterBuilder longBuilder = new DateTimeFormatterBuilder();
      longBuilder.appendInternal(new LocalizedPrinterParser(0, longStyle, longStyle));
      longBuilder.toFormatter().withChronology(chronology);
   }
}
