package app.advertising;

/** Source of the advertising id (AAID) for the trace service (gap: nothing builds or reads it yet). */
public final class AaidProvider {
}
