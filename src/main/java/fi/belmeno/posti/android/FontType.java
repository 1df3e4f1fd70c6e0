package fi.belmeno.posti.android;

/** The Posti font weights. */
public enum FontType {
    /**
     * Adding or reordering constants changes their ordinal() values and the order of values().
     */
    BOOK, REGULAR, MEDIUM, BOLD, SHORT_STACK
}
