package fi.belmeno.posti.android.iiris.util;

/** The steps of the Iiris pickup introduction that are tracked. */
public enum TrackingEvents {
    FIRST_TIME_USE_SHOWN, CANCELLED, LOGIN_REQUIRED, ACTIVATED
}
