package converters;

/**
 * Room type converters of the DAOs; the date conversions themselves are written out in the DAO
 * statements and queries.
 */
public final class DateConverters {
}
