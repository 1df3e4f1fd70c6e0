package app.ads;

/** How reading the advertising id ended (ViewModelObserver reports SUCCESS and SUCCESS_LIMITED, ordinals 0 and 5). */
public enum AaidState {
    SUCCESS,
    CONNECTION_FAILED,
    NOT_AVAILABLE,
    RECOVERABLE_ERROR,
    ERROR,
    /**
     * Inserting or reordering constants shifts the reported ordinals 0 and 5.
     */
    SUCCESS_LIMITED
}
