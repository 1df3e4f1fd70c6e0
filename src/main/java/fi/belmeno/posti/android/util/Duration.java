package fi.belmeno.posti.android.util;

/** How long a message stays on screen. */
public enum Duration {
    /**
     * Toasts have only two lengths: SHORT and DEFAULT both show as LENGTH_SHORT, LONG as
     * LENGTH_LONG.
     */
    SHORT, DEFAULT, LONG
}
