/*
 * Provides UTC, a ZoneId assigned once when the class loads. The static block also builds
 * localized formatters in the ISO chronology: a short date only, a short date and time, and a long
 * date and time.
 */
package com.jalviza.arrow.util;

import org.threeten.bp.chrono.IsoChronology;
import kotlin.jvm.internal.Intrinsics;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.format.FormatStyle;

public abstract class DateFormats {
   public static final ZoneId UTC;

   static {
      Intrinsics.checkNotNullExpressionValue(ZoneOffset.UTC, "UTC");
      // ZoneId.of with the id UTC gives a ZoneId named UTC whose rules equal ZoneOffset.UTC,
      // rather than the ZoneOffset constant checked just above.
      ZoneId zone = ZoneId.of("UTC");
      Intrinsics.checkNotNullExpressionValue(zone, "of(...)");
      UTC = zone;
      FormatStyle shortStyle = FormatStyle.SHORT;
      DateTimeFormatter isoFormatter = DateTimeFormatter.ISO_LOCAL_DATE;
      // The localized formatters are built here but not kept.
      DateTimeFormatterBuilder dateBuilder = new DateTimeFormatterBuilder();
      // A null time style with a short date style makes a date-only formatter.
      dateBuilder.appendLocalized(shortStyle, null);
      DateTimeFormatter dateFormatter = dateBuilder.toFormatter();
      IsoChronology chronology = IsoChronology.INSTANCE;
      dateFormatter.withChronology(chronology);
      DateTimeFormatterBuilder dateTimeBuilder = new DateTimeFormatterBuilder();
      dateTimeBuilder.appendLocalized(shortStyle, shortStyle);
      dateTimeBuilder.toFormatter().withChronology(chronology);
      FormatStyle longStyle = FormatStyle.LONG;
      DateTimeFormatterBuilder longBuilder = new DateTimeFormatterBuilder();
      longBuilder.appendLocalized(longStyle, longStyle);
      longBuilder.toFormatter().withChronology(chronology);
   }
}
