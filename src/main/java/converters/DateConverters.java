package converters;

/** The date converters of the app database; the DAOs format and parse the dates themselves. */
public final class DateConverters {
}
